/*
 * Opens the address held in the about activity's app2.addressLine3 as a view intent when a dialog
 * button is pressed; the button index is ignored and the intent is started in a new task.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class AboutLinkClickListener implements DialogInterface.OnClickListener {

	final AboutActivity aboutActivity;

	AboutLinkClickListener(AboutActivity activity) {
		this.aboutActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aboutActivity.app2.addressLine3));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		aboutActivity.startActivity(intent);
	}
}
