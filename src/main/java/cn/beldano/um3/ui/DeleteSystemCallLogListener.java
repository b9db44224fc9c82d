/*
 * Confirm action that removes the detail screen's call from Android's system call log and then
 * closes CallDetailActivity.
 */
package cn.beldano.um3.ui;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.CallLog;

class DeleteSystemCallLogListener implements DialogInterface.OnClickListener {
	final DeleteCallLogClickListener clickListener;
	private final ContentResolver resolver;

	DeleteSystemCallLogListener(DeleteCallLogClickListener clickListener, ContentResolver resolver) {
		this.clickListener = clickListener;
		this.resolver = resolver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = CallLog.Calls.CONTENT_URI;
		// The three values fill the ? placeholders in order: getPath as number, getCount as type
		// and getOffset as date. Only rows matching all three are deleted.
		String[] selectionArgs = new String[3];
		selectionArgs[0] = this.clickListener.activity.entry.getPath();
		selectionArgs[1] = String.valueOf(this.clickListener.activity.entry.getCount());
		selectionArgs[2] = String.valueOf(this.clickListener.activity.entry.getOffset());
		this.resolver.delete(uri, "number=? and type=? and date=?", selectionArgs);
		this.clickListener.activity.finish();
	}
}
