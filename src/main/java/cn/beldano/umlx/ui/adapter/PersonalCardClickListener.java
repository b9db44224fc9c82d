/*
 * Click handler that builds an intent for the card screen, with the message URL as "content" and
 * the "cardlook" tag. It then hands both the intent and the URL to the adapter's openCard instead
 * of starting the activity itself.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.ui.Personal_Card;

/**
 * 名片点击
 */
class PersonalCardClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final MessageDetail detail;

	PersonalCardClickListener(MessageAdapter adapter, MessageDetail detail) {
		this.adapter = adapter;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, Personal_Card.class);
		intent.putExtra("content", detail.getUrl());
		intent.putExtra(Personal_Card.EXTRA_TAG, "cardlook");
		adapter.openCard(intent, detail.getUrl());
	}
}
