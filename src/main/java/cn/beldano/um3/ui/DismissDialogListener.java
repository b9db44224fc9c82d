/*
 * Dialog button handler that closes the dialog whose button was pressed, with no other effect.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
	
	final AddressBook_Internet activity;
	
	DismissDialogListener(AddressBook_Internet activity){
		this.activity = activity;
	} 

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
