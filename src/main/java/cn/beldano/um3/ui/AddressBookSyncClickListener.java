/*
 * When its view is clicked, opens the confirmation dialog for sync with type 1; backup uses type
 * 0.
 */
package cn.beldano.um3.ui;

import android.view.View;

class AddressBookSyncClickListener implements View.OnClickListener{

	final AddressBook_Internet activity;
	
	AddressBookSyncClickListener(AddressBook_Internet activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.createConfirmDialog(activity, 1);
	}

}
