package cn.beldano.um3.data;

import cn.beldano.um3.toolKits.Logger;

import java.util.TimerTask;

/**
 * Repeats the status request once contacts are loaded. It stops when all three flags are set or
 * when loadCounter passes 2, i.e. on the third counted run.
 */
class UserStatusTask extends TimerTask {
	final MyApp app;

	UserStatusTask(MyApp app) {
		this.app = app;
	}

	@Override
	public void run() {
		app.isStatusTaskRunning = true;
		Logger.info("mylog", "getUserStatus  hasLoadedUser:" + app.hasLoadedUser
				+ app.hasLoadedStatus + app.isSendingPending);
		if (app.hasLoadedUser) {
			app.statusCounter++;
			if (!app.hasLoadedStatus) {
				// Cleared before the request, so an answer that comes at once (onUserStatus, network
				// thread) is not undone here.
				app.hasLoadedStatus = false;
				app.userStatusProtocol.sendQueryAllUserStatus(2);
			}
			if (!app.isSendingPending) {
				app.isSendingPending = true;
			}
		}

		if ((app.hasLoadedUser && app.hasLoadedStatus && app.isSendingPending)
				|| app.statusCounter > 2) {
			cancel();
			app.isStatusTaskRunning = false;
			app.statusCounter = 0;
		}
	}

}
