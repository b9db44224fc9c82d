package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

class StaffDialogDismissListener implements DialogInterface.OnDismissListener {

	final SaveStaffClickListener saveClick;
	
	StaffDialogDismissListener(SaveStaffClickListener saveClick_) {
		this.saveClick=saveClick_;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Any dismissal of the progress dialog cancels the pending timeout message.
		saveClick.activity.handler.removeMessages(3);
	}

}
