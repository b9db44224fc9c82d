/*
 * Empties the search box and redraws the shared static staffAdapter at once, so the staff list
 * refreshes without waiting for a queued filter message.
 */
package cn.beldano.um3.ui;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final AddressBookActivity_Ver3 activity;

    ClearSearchClickListener(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchBox.setText("");
        AddressBookActivity_Ver3.staffAdapter.notifyDataSetChanged();
    }
}
