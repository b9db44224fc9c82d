/*
 * On confirm, removes the app-stored log rows for the pressed entry's number through
 * callLogDb.deleteByNumber, then reloads the dial screen's call log.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.TaskInfo;

class DeleteNumberLogConfirmListener implements DialogInterface.OnClickListener {
	final DialListItemLongClickListener parent;

	private final TaskInfo logEntry;

	DeleteNumberLogConfirmListener(DialListItemLongClickListener listener, TaskInfo entry) {
		this.parent = listener;
		this.logEntry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.dialActivity.callLogDb.deleteByNumber(logEntry.getNumber());
		parent.dialActivity.reloadCallLog();
	}

}
