/*
 * Click handler that calls the activity's showMenu with true for the tapped view, where the other
 * listeners pass false.
 */
package cn.beldano.um3.ui;

import android.view.View;

class AddressBookToggleListener implements View.OnClickListener {

    final AddressBookActivity activity;

    AddressBookToggleListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMenu(v, true);
    }

}
