/*
 * Confirms the offline send: the text captured when SendClickListener built the dialog goes to
 * jumpToSystemMessage, whatever button index arrives.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;

/** 离线时发送普通短信的确认回调 */
class SmsSendConfirmListener implements DialogInterface.OnClickListener {

	private final SendClickListener owner;
	private final String text;

	SmsSendConfirmListener(SendClickListener owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.jumpToSystemMessage(text);
	}
}
