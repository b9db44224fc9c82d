/*
 * Click handler bound to one user id: when that id differs from the signed-in user's umid, it
 * moves the latest multi-message detail screen to page 1. Clicking one's own id does nothing.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.umlx.ui.LXMultiMessageDetail;

/**
 * 点击的不是自己时的点击事件
 */
class PositionAccountClickListener implements View.OnClickListener {
	final MessageAdapter adapter;

	private final int userId;

	PositionAccountClickListener(MessageAdapter adapter, int userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {

		if (UMerCache.getInstance().getSelf().getUmid() != userId) {
			LXMultiMessageDetail.latestInstance.setCurrentPage(1);
		}
	}
}
