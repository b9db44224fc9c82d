/*
 * Click listener that opens the AddressBook_Internet screen from the held activity, using an
 * explicit intent with no extras.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class OthersAddressBookClickListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersAddressBookClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, AddressBook_Internet.class);
        activity.startActivity(it);
    }
}
