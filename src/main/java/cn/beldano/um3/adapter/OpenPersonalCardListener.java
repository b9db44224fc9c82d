/*
 * Opens the personal card screen with a tag chosen from the tapped avatar's umid. 800 gets
 * "umservice", and the signed-in user's own umid gets "othersactivity". Any other umid gets
 * "messsagedetailphoto" plus the peer name, the chat id and that umid.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.ui.Personal_Card;

/**
 * 查看名片
 */
class OpenPersonalCardListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;
	private final int targetUmid;
	OpenPersonalCardListener(MessageDetailAdapter adapter, int targetUmid) {
		this.adapter = adapter;
		this.targetUmid = targetUmid;
	}
	@Override
	public void onClick(View arg0) {
		int umid = UMerCache.getInstance().getSelf().getUmid();
		Intent intent = new Intent(adapter.context, Personal_Card.class);
		// 800 is checked before the comparison with the own umid, so it wins even if the user's
		// own umid were 800.
		if(targetUmid == 800){
			intent.putExtra(Personal_Card.EXTRA_TAG, "umservice");
		}else{
			if (umid == targetUmid) {
				intent.putExtra(Personal_Card.EXTRA_TAG, "othersactivity");
			} else {
				intent.putExtra(Personal_Card.EXTRA_TAG, "messsagedetailphoto");
				intent.putExtra("name", adapter.peerName);
				intent.putExtra("number", adapter.chatId);
				intent.putExtra("umid", targetUmid);
			}
		}
		adapter.context.startActivity(intent);
	}
}
