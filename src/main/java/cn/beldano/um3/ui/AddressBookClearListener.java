/*
 * Click handler that empties the search box and tells the shared static contact adapter to redraw
 * its list.
 */
package cn.beldano.um3.ui;

import android.view.View;

class AddressBookClearListener implements View.OnClickListener {
    final AddressBookActivity activity;

    AddressBookClearListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEdit.setText("");
        AddressBookActivity.contactAdapter.notifyDataSetChanged();
    }
}
