package cn.beldano.um3.ui;

import android.view.View;

/**
 * Shows the soft keyboard for the clicked view through setSoftInputVisible with visible set to
 * true.
 */
class SearchClickListener implements View.OnClickListener {
    final AddressBookActivity_Ver3 activity;

    SearchClickListener(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSoftInputVisible(v, true);
    }
}
