package cn.beldano.um3.ui;

import android.view.View;

/**
 * Hides the soft keyboard whenever the attached view is clicked, through the activity's
 * setSoftInputVisible with visible set to false.
 */
class ActionClickListener implements View.OnClickListener {
    final AddressBookActivity_Ver3 activity;

    ActionClickListener(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSoftInputVisible(v, false);
    }
}
