/*
 * Passes the contact dialog's submitted data straight to the selection screen's personal-card
 * sender; confirming does nothing.
 */
package cn.beldano.um3.ui.circle;

import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.um3.ui.view.DialogCallback;

/**
 * SelectPickerClickListener.java 的 SelectPickCallback 内部类
 */
class SelectPickCallback implements DialogCallback {
	final SelectPickerClickListener owner;
	SelectPickCallback(SelectPickerClickListener listener) {
		owner = listener;
	}
	public void onSubmit(CallRequest data) {
		owner.owner.sendPersonalCard(data);
	}
	public void onConfirm() {
		return;
	}
}
