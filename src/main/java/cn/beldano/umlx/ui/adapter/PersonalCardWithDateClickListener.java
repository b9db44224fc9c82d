package cn.beldano.umlx.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.ui.Personal_Card;

/**
 * 带时间的名片
 */
class PersonalCardWithDateClickListener implements  View.OnClickListener {
	/**
	 * Like the plain card listener, but also passes the message time and sender.
	 */
	final MessageAdapter adapter;
	private final MessageDetail detail;

	PersonalCardWithDateClickListener(MessageAdapter adapter, MessageDetail detail) {
		this.adapter = adapter;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, Personal_Card.class);
		intent.putExtra(Personal_Card.EXTRA_TAG, "cardlook");
		intent.putExtra("content", detail.getUrl());
		// The time goes under "msgdate" and the sender under "number" beside the card content: the
		// card screen marks this message's card saved by both.
		intent.putExtra("msgdate", detail.getTime());
		intent.putExtra("number", detail.getAddress());
		adapter.openCard(intent, detail.getUrl());
	}
}
