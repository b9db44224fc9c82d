/*
 * Handles the add-contact dialog's submission for the member list. Only when the app's login state
 * is 2 does it send and store a message with the entered name, phone and remark; otherwise it
 * shows the no-network toast.
 */
package cn.beldano.um3.ui.circle;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.um3.ui.view.DialogCallback;

/**
 * MemberListRecommendClickListener.java 的 CircleSelectCallback 内部类
 */
class CircleSelectCallback implements DialogCallback {
	final MemberListRecommendClickListener owner;
	CircleSelectCallback(MemberListRecommendClickListener listener) {
		owner = listener;
	}
	public void onSubmit(CallRequest data) {
		if (owner.memberList.app.loginState != 2)
			UiUtils.showShortToast(owner.memberList.context, owner.memberList.getString(R.string.no_net_contect));
		else {
			// A null submission is dropped silently.
			if (data != null) {
				owner.memberList.sendAndStoreMessage(owner.memberList.circleId, 0, data.getName(), data.getPhone(), data.getRemark());
			}
		}
	}
	public void onConfirm() {
		return;
	}
}
