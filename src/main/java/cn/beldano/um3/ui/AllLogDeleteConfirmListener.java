/*
 * Deletes one call-log entry once the user confirms the long-press dialog, then reloads the list.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.TaskInfo;

class AllLogDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final AllLogItemLongClickListener parent;

	AllLogDeleteConfirmListener(AllLogItemLongClickListener listener, TaskInfo entry) {
		this.parent = listener;
		logEntry = entry;
	}

	private final TaskInfo		logEntry;

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Types above 3 are kept in the app's own callLogDb, which is opened and closed around a
		// single delete keyed by number, type and date. Lower types go through the activity's
		// deleteCallLog, using the activity's number rather than the entry's.
		if (logEntry.getType() > 3) {
			this.parent.allLogActivity.callLogDb.open();
			this.parent.allLogActivity.callLogDb.delete(logEntry.getNumber(), logEntry.getType(), logEntry.getDate());
			this.parent.allLogActivity.callLogDb.close();
		} else {
			this.parent.allLogActivity.deleteCallLog(this.parent.allLogActivity.number, logEntry.getType(), logEntry.getDate());

		}
		// The reload runs after both branches, so the list drops the deleted row either way.
		this.parent.allLogActivity.reloadLogs();
	}
}
