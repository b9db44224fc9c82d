/*
 * Click handler that passes its bound message to the adapter's resend method and does nothing
 * else.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;

/**
 * 消息删除
 */
class MessageDeleteClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final MessageDetail detail;

	MessageDeleteClickListener(MessageAdapter adapter, MessageDetail detail) {
		this.adapter = adapter;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		adapter.resend(detail);
	}
}
