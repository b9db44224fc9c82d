/*
 * Sends the typed text when the send button is pressed. When loginState isn't 2 and there is both
 * a number and text, it offers a plain SMS through SmsSendConfirmListener; otherwise it shows the
 * no-network toast. When logged in it resolves umid if still 0. A recipient still at 0 gets the
 * text through the system SMS screen; any other gets it through app.sendMessage, and then the
 * input is cleared and the grid and keyboard closed.
 */
package cn.beldano.umlx.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

/** 点击发送按钮，通知MyApp发送消息 */
class SendClickListener implements View.OnClickListener {

	final LXMultiMessageDetail activity;

	SendClickListener(LXMultiMessageDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The text is used untrimmed, so input of only spaces counts as non-empty.
		final String sendText = activity.inputEdit.getText().toString();
		if (activity.app.loginState != 2) {
			if ((LXMultiMessageDetail.number != null)
					&& (LXMultiMessageDetail.number.length() > 0)
					&& (sendText.length() > 0)) {
				new AlertDialog.Builder(activity.context)
						.setTitle(R.string.prompt)
						.setMessage("当前网络离线，点击发送普通短信")
						.setPositiveButton(R.string.send_sms,
								new SmsSendConfirmListener(this, sendText))
						.setNegativeButton(R.string.cancel, null).show();
			} else {
				activity.app.showNoNetToast(activity.context);
			}
		} else {
			Logger.verbose("msgdetail", "sendStatus:" + activity.status);
			if (sendText.length() > 0) {
				if (activity.umid == 0) {
					// Looked up only while umid is 0, so a known recipient skips the number
					// lookup.
					activity.loadUmidByNumber();
				}
				// Checked again because the lookup can leave umid at 0.
				if (activity.umid == 0) {// 接收者为非UM用户
					UiUtils.showShortToast(activity.context,
							"接收者为非UM用户，正在生成普通短信...");
					activity.jumpToSystemMessage(sendText);
				} else {// 接收者umid为合法UM用户id
					activity.app.sendMessage(activity.umid, sendText,
							LXMultiMessageDetail.number, activity.contactName);
					// The flags below are cleared along with the views so the toggle listeners see
					// closed panels.
					activity.inputEdit.setText("");
					activity.refresh();
					activity.expressionGrid.setVisibility(View.GONE);
					activity.inputMethodManager.hideSoftInputFromWindow(activity
							.getCurrentFocus().getWindowToken(), 0);
					activity.menuShown = false;
					activity.keyboardShown = false;
				}
			} else {
				UiUtils.showShortToast(activity.context,
						activity.getString(R.string.message_is_empty_prompt));
			}
		}
	}
}
