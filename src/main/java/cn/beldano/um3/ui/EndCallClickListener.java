/*
 * Hang-up button handler: sets waitBeforeQuit and the pressed red background, and uses the
 * end-call text only while callState is still 0. It then ends the call through endCallWithPrompt.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;

class EndCallClickListener implements View.OnClickListener {
	final CallActivity activity;

	EndCallClickListener(CallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.waitBeforeQuit = true;
		activity.endOrHangupButton.setBackgroundResource(R.drawable.calling_bg_red_pressed);
		if (activity.callState == 0) {
			activity.endingText = "正在结束呼叫...";
		}
		activity.endCallWithPrompt();
	}
}
