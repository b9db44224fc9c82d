/*
 * Confirms clearing the call log. On tab 1 every record is deleted, on any other tab only
 * deleteType7 runs, and the list is refreshed in both cases.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

class ClearLogConfirmListener implements DialogInterface.OnClickListener {
	final ClearLogClickListener clickListener;

	ClearLogConfirmListener(ClearLogClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.clickListener.activity.tab == 1)
			this.clickListener.activity.callLogDb.deleteAll();
		else
			this.clickListener.activity.callLogDb.deleteType7();
		this.clickListener.activity.refreshLogs();
	}
}
