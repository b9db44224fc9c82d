/*
 * Opens the personal card for the conversation's peer, chosen by the adapter's avatarId. 800 opens
 * the "umservice" card. Any other value opens "messsagedetailphoto" with the peer name, the chat
 * id and avatarId sent as umid.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.Personal_Card;

class OpenSenderCardListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;

	OpenSenderCardListener(MessageDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, Personal_Card.class);
		if (adapter.avatarId == 800) {
			intent.putExtra(Personal_Card.EXTRA_TAG, "umservice");
			adapter.context.startActivity(intent);
		} else {
			intent.putExtra(Personal_Card.EXTRA_TAG, "messsagedetailphoto");
			intent.putExtra("name", adapter.peerName);
			intent.putExtra("number", adapter.chatId);
			intent.putExtra("umid", adapter.avatarId);
			adapter.context.startActivity(intent);
		}
	}
}
