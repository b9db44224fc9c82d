/*
 * Dialog button handler for AboutActivity that opens app2.addressLine3 with ACTION_VIEW.
 * FLAG_ACTIVITY_NEW_TASK starts the viewing app in a task of its own.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlClickListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;

	OpenUrlClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.app2.addressLine3));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
