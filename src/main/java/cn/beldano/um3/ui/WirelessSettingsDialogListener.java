/*
 * Opens the system wireless settings from a dialog button, then marks the activity's network
 * dialog as no longer showing.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WirelessSettingsDialogListener implements DialogInterface.OnClickListener {
	final ActivateActivity activity;

	WirelessSettingsDialogListener(ActivateActivity activateActivity) {
		this.activity = activateActivity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// （重要）
		activity.startActivity(intent);
		activity.networkDialogShowing = false;
	}
}
