/*
 * Refreshes the chat activity only for messages whose arg1 is 1; any other arg1 has no effect.
 */
package cn.beldano.umlx.ui;

import android.os.Handler;
import android.os.Message;

/** 根据消息参数刷新聊天界面 */
class MessageArgHandler extends Handler {

	private final LXMultiMessageDetail activity;

	MessageArgHandler(LXMultiMessageDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.arg1 == 1) {
			activity.refresh();
		}
	}
}
