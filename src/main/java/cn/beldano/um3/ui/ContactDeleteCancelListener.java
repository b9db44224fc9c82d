/*
 * Cancel handler for the contact delete dialog; it does nothing, and the dialog closes as usual.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

class ContactDeleteCancelListener implements DialogInterface.OnClickListener{
	
	final ContactMenuClickListener2 parent;
	
	ContactDeleteCancelListener(ContactMenuClickListener2 parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
