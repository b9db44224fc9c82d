/*
 * Dialog button from the offline send offer: opens the SMS composer with the joined recipient
 * numbers and message text kept on the activity.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.toolKits.NetworkUtil;

/**
 * 发送短信
 */
class CreateMessageNewUnumerSmsListener implements DialogInterface.OnClickListener {
	final CreateMessageNewSendClickListener listener;
	CreateMessageNewUnumerSmsListener(CreateMessageNewSendClickListener outer) {
		listener = outer;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		NetworkUtil.composeSms(listener.activity.context,listener.activity.numbers,listener.activity.messageText);
	}
}
