/*
 * Content observer that reloads CallLogActivity's logs whenever the observed data changes.
 * Callbacks come through a Handler bound to the thread that built the observer.
 */
package cn.beldano.um3.ui;

import android.database.ContentObserver;
import android.os.Handler;

class CallLogObserver extends ContentObserver {
	final CallLogActivity activity;

	public CallLogObserver(CallLogActivity activity) {
		super(new Handler());
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		this.activity.refreshLogs();
	}
}
