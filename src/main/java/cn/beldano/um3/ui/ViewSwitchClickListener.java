/*
 * Shows a popup menu anchored at the clicked view: the options menu only in search mode on the
 * enterprise tab, and the add menu in every other case.
 */
package cn.beldano.um3.ui;

import android.view.View;

class ViewSwitchClickListener implements View.OnClickListener {
    final AddressBookActivity activity;

    ViewSwitchClickListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchMode) {
            if (activity.enterpriseTab) {

                activity.optionsMenu.show(v);
            } else {
                activity.addMenu.show(v);
            }
        } else {
            activity.addMenu.show(v);
        }
    }
}
