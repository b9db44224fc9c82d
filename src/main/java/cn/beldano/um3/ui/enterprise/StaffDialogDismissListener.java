/*
 * Cancels the pending what 3 timeout whenever the save progress dialog is dismissed, so no retry
 * prompt follows a finished request.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

class StaffDialogDismissListener implements DialogInterface.OnDismissListener {

	final SaveStaffClickListener saveClick;
	
	StaffDialogDismissListener(SaveStaffClickListener saveClick) {
		this.saveClick = saveClick;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		saveClick.activity.handler.removeMessages(3);
	}

}
