/*
 * Carries out the call method picked in the long-press dialog, reading the number from the shared
 * static inputNumber.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialCallMethodListener implements DialogInterface.OnClickListener {

	final DialCallLongClickListener parent;

	DialCallMethodListener(DialCallLongClickListener listener) {
		this.parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// A free call needs loginState 2; any other value shows the no-network toast and
			// stops.
			if (parent.dialActivity.app.loginState != 2) {
				parent.dialActivity.app.showNoNetToast(parent.dialActivity);
				return;
			}
			parent.dialActivity.app.jumpToCall(parent.dialActivity, Calllog_DialActivity.inputNumber, parent.dialActivity.targetName, parent.dialActivity.targetUmid, 0);
			break;

		case 1:
			// ACTION_CALL dials the number directly, which requires the call-phone permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Calllog_DialActivity.inputNumber));
			parent.dialActivity.startActivity(intent);
			break;
		}
	}
}
