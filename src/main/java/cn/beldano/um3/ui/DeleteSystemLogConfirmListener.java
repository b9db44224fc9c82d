/*
 * On confirm, deletes from the system call-log provider the rows whose number, type and date all
 * equal the pressed entry's, then reloads the dial screen's list.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.provider.CallLog;

import cn.beldano.um3.data.TaskInfo;

class DeleteSystemLogConfirmListener implements DialogInterface.OnClickListener {

	final DialListItemLongClickListener parent;

	private final TaskInfo logEntry;

	DeleteSystemLogConfirmListener(DialListItemLongClickListener listener, TaskInfo entry) {
		this.parent = listener;
		this.logEntry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Type and date are turned into strings because selection arguments are passed as strings.
		parent.dialActivity.resolver.delete(CallLog.Calls.CONTENT_URI, "number=? and type=? and date=?", new String[] { logEntry.getNumber(), String.valueOf(logEntry.getType()),
				String.valueOf(logEntry.getDate()) });
		parent.dialActivity.reloadCallLog();
	}
}
