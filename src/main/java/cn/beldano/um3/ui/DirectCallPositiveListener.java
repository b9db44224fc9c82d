/*
 * Call button of the case 12 dialog: dials peerNumber as a normal phone call with ACTION_CALL,
 * then ends this call with the switching-to-normal-call text as its ending text.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DirectCallPositiveListener implements DialogInterface.OnClickListener {
	final CallEventHandler handler;

	DirectCallPositiveListener(CallEventHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent normalIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + handler.activity.peerNumber));
		handler.activity.startActivity(normalIntent);
		handler.activity.endingText = "正在转为普通通话";
		handler.activity.endCall(0);
	}
}
