/*
 * Click handler for a dialog button that keeps the AboutActivity it was made for and does no work
 * of its own when pressed.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

class AboutDialogListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;

	AboutDialogListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
