/*
 * Timer task that counts the activity's countdownSeconds down by one on each run and posts the new
 * value to the activity's handler with arg1 0.
 */
package cn.beldano.um3.ui;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时单元
 */

class ActivateCountdownTask extends TimerTask {

	final Activate_VerificationcodeActivity activity;

	ActivateCountdownTask(Activate_VerificationcodeActivity activity) {
		this.activity = activity;
	};

	@Override
	public void run() {
		Message msg = activity.handler.obtainMessage();
		msg.arg1 = 0;
		// The count drops before it is sent, so a count of 60 posts 59 first and 0 last, and at 0
		// the task cancels itself.
		activity.countdownSeconds--;
		msg.arg2 = activity.countdownSeconds;
		msg.sendToTarget();
		if (activity.countdownSeconds == 0) {
			cancel();

		}
	}
}
