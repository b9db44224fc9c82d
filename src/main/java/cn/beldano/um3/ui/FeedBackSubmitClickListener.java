package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class FeedBackSubmitClickListener implements View.OnClickListener {
	
	final FeedBackActivity activity;

	FeedBackSubmitClickListener(FeedBackActivity feedBackActivity) {
		this.activity = feedBackActivity;
	}

	@Override
	public void onClick(View v) {
		String feedback = activity.feedbackInput.getText().toString();
		// Empty text only shows a prompt and nothing is sent.
		if(feedback.length() > 0) {
			// Each send uses the current messageId, which is then incremented so the next
			// message gets a new id.
			activity.app.messageProtocol.sendMessage(
					800,
					activity.app.messageId, 					// 消息ID
					feedback);							// 反馈文字
			activity.app.messageId++;
			UiUtils.showShortToast(activity, activity.getString(R.string.feedback_succ_prompt));
			activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
			activity.finish();
		} else {
			UiUtils.showShortToast(activity.context, "请输入反馈内容！");
		}
	}
}
