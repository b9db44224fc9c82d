package cn.beldano.um3.ui;

import android.os.Message;

import java.util.TimerTask;

class AddressBookReadyTask extends TimerTask {
	final AddressBookActivity activity;

	@Override
	public void run() {
		// Polls until hasLoadedUser is set, then sends arg1 1 once and stops.
		if (activity.app.hasLoadedUser) {
			Message msg = activity.uiHandler.obtainMessage();
			msg.arg1 = 1;
			msg.sendToTarget();
			cancel();
		}
	}

	AddressBookReadyTask(AddressBookActivity activity) {
		this.activity = activity;
	}
}
