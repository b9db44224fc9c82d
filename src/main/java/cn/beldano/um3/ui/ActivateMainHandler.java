package cn.beldano.um3.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.Logger;

/**
 * Message 0, posted by ActivateMainActivity from onCreate and onNewIntent, runs the activation
 * check and then opens the main screen when the phone is activated, or the activation screen when
 * it is not. Other what values are ignored.
 */
class ActivateMainHandler extends Handler {
	final ActivateMainActivity activity;

	ActivateMainHandler(ActivateMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// checkActivation sets activity.app, which the test below and goToActivate read.
			activity.checkActivation();
			if (activity.app.isActivated) {
				Logger.info("ActivateMainActivity", "activated, open MainActivity");
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			} else {
				activity.goToActivate();
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
