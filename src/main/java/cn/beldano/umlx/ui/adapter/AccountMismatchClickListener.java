/*
 * Click handler that moves the latest multi-message detail screen to page 1, but only when the
 * adapter's avatarId differs from the signed-in user's umid.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.umlx.ui.LXMultiMessageDetail;

/**
 * 账号不一致点击事件
 */
class AccountMismatchClickListener implements View.OnClickListener {
	final MessageAdapter adapter;

	AccountMismatchClickListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		if (UMerCache.getInstance().getSelf().getUmid() != adapter.avatarId) {
			LXMultiMessageDetail.latestInstance.setCurrentPage(1);
		}
	}
}
