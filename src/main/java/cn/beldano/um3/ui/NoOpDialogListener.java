/*
 * Dialog button handler with no action, so pressing its button only lets the dialog close as
 * usual.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener{
	
	final AddressBook_Internet activity;
	
	NoOpDialogListener(AddressBook_Internet activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 不做任何操作
		
	}

}
