package cn.beldano.um3.ui;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.CallLog;

/**
 * Deletes matching rows from the system call log, then closes the detail screen.
 */
class DeleteSystemCallLogListener implements DialogInterface.OnClickListener {
	final DeleteCallLogClickListener clickListener;
	private final ContentResolver resolver;

	DeleteSystemCallLogListener(DeleteCallLogClickListener clickListener, ContentResolver resolver) {
		this.clickListener = clickListener;
		this.resolver = resolver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri localUri = CallLog.Calls.CONTENT_URI;
		// The selection binds path to number, getCount() to type and getOffset() to date. Only
		// rows matching all three are removed.
		String[] arrayOfString = new String[3];
		String str1 = this.clickListener.activity.entry.getPath();
		arrayOfString[0] = str1;
		String str2 = String.valueOf(this.clickListener.activity.entry.getCount());
		arrayOfString[1] = str2;
		String str3 = String.valueOf(this.clickListener.activity.entry.getOffset());
		arrayOfString[2] = str3;
		this.resolver.delete(localUri, "number=? and type=? and date=?", arrayOfString);
		this.clickListener.activity.finish();
	}
}
