/*
 * Handles the backup button, asking for confirmation only when the phone holds contacts and
 * otherwise showing a toast.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.Toast;

class AddressBookBackupClickListener implements View.OnClickListener{

	final AddressBook_Internet activity;
	
	AddressBookBackupClickListener(AddressBook_Internet activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.countLocalContacts() > 0) {
			// Type 0 selects the backup confirmation; the sync button passes 1 instead.
			activity.createConfirmDialog(activity, 0);
		} else {
			Toast.makeText(activity, "本地没有联系人，无需备份", Toast.LENGTH_SHORT).show();
		}
	}

}
