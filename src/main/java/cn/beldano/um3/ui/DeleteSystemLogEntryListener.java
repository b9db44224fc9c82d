package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.provider.CallLog;

import cn.beldano.um3.data.TaskInfo;

/**
 * Deletes the entry's rows from the system call log, binding path to number, count to type and
 * offset to date. The list is refreshed afterwards.
 */
class DeleteSystemLogEntryListener implements DialogInterface.OnClickListener {
	final CallLogItemLongClickListener longClickListener;
	private final TaskInfo entry;

	DeleteSystemLogEntryListener(CallLogItemLongClickListener longClickListener, TaskInfo entry) {
		this.longClickListener = longClickListener;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri localUri = CallLog.Calls.CONTENT_URI;
		String[] arrayOfString = new String[3];
		String str = this.entry.getPath();
		arrayOfString[0] = str;
		arrayOfString[1] = String.valueOf(this.entry.getCount());
		arrayOfString[2] = String.valueOf(this.entry.getOffset());
		this.longClickListener.activity.resolver.delete(localUri, "number=? and type=? and date=?", arrayOfString);
		this.longClickListener.activity.refreshLogs();
	}
}
