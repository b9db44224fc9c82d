/*
 * Removes a long-pressed call from Android's system call log by matching the entry's number, type
 * and date, then refreshes CallLogActivity's list.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.provider.CallLog;

import cn.beldano.um3.data.TaskInfo;

class DeleteSystemLogEntryListener implements DialogInterface.OnClickListener {
	final CallLogItemLongClickListener longClickListener;
	private final TaskInfo entry;

	DeleteSystemLogEntryListener(CallLogItemLongClickListener longClickListener, TaskInfo entry) {
		this.longClickListener = longClickListener;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = CallLog.Calls.CONTENT_URI;
		String[] selectionArgs = new String[3];
		selectionArgs[0] = this.entry.getPath();
		selectionArgs[1] = String.valueOf(this.entry.getCount());
		selectionArgs[2] = String.valueOf(this.entry.getOffset());
		// The values go in as selectionArgs rather than being joined into the where clause, so
		// characters in the number cannot change the query.
		this.longClickListener.activity.resolver.delete(uri, "number=? and type=? and date=?", selectionArgs);
		this.longClickListener.activity.refreshLogs();
	}
}
