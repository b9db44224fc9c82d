/*
 * Dialog click handler that places a phone call. On click it builds a tel: URI from the stored
 * TaskInfo path and starts a call activity.
 */
package cn.beldano.um3.data;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallDialogListener implements DialogInterface.OnClickListener {

	final MyApp app;
	private final TaskInfo callInfo;

	CallDialogListener(MyApp app, TaskInfo callInfo) {
		super();
		this.app = app;
		this.callInfo = callInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent mIntent = new Intent(
				Intent.ACTION_CALL,
				Uri.parse((new StringBuilder("tel:")).append(
						callInfo.getPath()).toString()));

		// The flag is needed because the activity is started from the application object rather
		// than from an Activity.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(mIntent);
	}

}
