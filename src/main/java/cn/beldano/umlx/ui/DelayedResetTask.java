/*
 * Timer task that starts a contact comparison unless one is already running, then cancels itself
 * so it never runs again.
 */
package cn.beldano.umlx.ui;

import java.util.TimerTask;

/** 延时执行一次联系人比较 */
class DelayedResetTask extends TimerTask {

	private final LXMultiMessageDetail activity;

	DelayedResetTask(LXMultiMessageDetail activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.app.isComparingContacts) {
			activity.app.compareContacts(false);
		}
		cancel();
	}
}
