/*
 * Polls the application's activated flag on a timer; once it is set, the task posts a message with
 * arg1 3 to the activity's handler and cancels itself so no later run posts it again.
 */
package cn.beldano.umlx.ui;

import android.os.Message;

import java.util.TimerTask;

class ActivateCheckTask extends TimerTask {
	final LXActivateActivity activity;

	ActivateCheckTask(LXActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.myApp.isActivated) {
			Message msg = activity.activateHandler.obtainMessage();
			msg.arg1 = 3;
			msg.sendToTarget();
			cancel();
		}

	}
}
