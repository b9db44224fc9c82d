/*
 * Confirm action for a long press in the call-log list. It deletes the captured entry from the app
 * database by number, count and offset, then refreshes the list.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.TaskInfo;

class DeleteLogEntryListener implements DialogInterface.OnClickListener {
	final CallLogItemLongClickListener longClickListener;
	private final TaskInfo entry;

	DeleteLogEntryListener(CallLogItemLongClickListener longClickListener, TaskInfo entry) {
		this.longClickListener = longClickListener;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.longClickListener.activity.callLogDb.deleteRecord(this.entry.getPath(), this.entry.getCount(), this.entry.getOffset());
		this.longClickListener.activity.refreshLogs();
	}
}
