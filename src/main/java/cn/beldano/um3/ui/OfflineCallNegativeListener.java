/*
 * Cancel button of the case 10 dialog: ends the call with no prompt resource, and sets the ending
 * text only while callState is still 0.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

class OfflineCallNegativeListener implements DialogInterface.OnClickListener {
	final CallEventHandler handler;

	OfflineCallNegativeListener(CallEventHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (handler.activity.callState == 0) {
			handler.activity.endingText = "正在结束呼叫...";
		}
		handler.activity.endCall(0);
	}
}
