/*
 * A dialog button handler that finishes the contact-editing screen, whatever button index was
 * pressed.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

class EditContactExitListener implements DialogInterface.OnClickListener {
	
	final EditInternetContact activity;

	EditContactExitListener(EditInternetContact editInternetContact) {
		this.activity = editInternetContact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
