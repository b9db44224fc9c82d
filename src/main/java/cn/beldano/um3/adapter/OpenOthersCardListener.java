/*
 * Opens the personal card screen with only the tag "othersactivity" as input. No name, number or
 * umid is passed along, so the card screen alone decides what that tag shows.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.Personal_Card;

/**
 * 查看名片
 */
class OpenOthersCardListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;

	OpenOthersCardListener(MessageDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.context, Personal_Card.class);
		intent.putExtra(Personal_Card.EXTRA_TAG, "othersactivity");
		adapter.context.startActivity(intent);
	}
}
