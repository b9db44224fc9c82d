/*
 * A dialog button listener that does nothing on click; it holds the activation activity but does
 * not use it.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final LXActivateActivity activity;

	EmptyDialogClickListener(LXActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
