/*
 * Sends a click on its view to the address book screen's back handling, the same as pressing back.
 */
package cn.beldano.um3.ui;

import android.view.View;

class AddressBookBackClickListener implements View.OnClickListener{
	
	final AddressBook_Internet activity;
	
	AddressBookBackClickListener(AddressBook_Internet activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.onBackPressed();
	}
	
}
