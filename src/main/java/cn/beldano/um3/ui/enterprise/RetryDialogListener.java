/*
 * Retry button of the timeout dialog: it performs a click on the activity's title bar right
 * button, repeating what that button does.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

	final EditStaffHandler handler;
	
	RetryDialogListener(EditStaffHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.titleBar.rightButton.performClick();
	}

}
