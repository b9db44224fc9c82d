/*
 * Message 0 opens the message screen for the activity's saved targetNumber, targetName and
 * targetUmid with the call tag; other message codes are ignored.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

class DialCallHandler extends Handler {

	final Calllog_DialActivity dialActivity;

	DialCallHandler(Calllog_DialActivity activity) {
		this.dialActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			dialActivity.app.jumpToMessage(dialActivity, dialActivity.targetNumber, dialActivity.targetName, dialActivity.targetUmid,0,"通话");
			break;
		}
	}
}
