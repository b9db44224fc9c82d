/*
 * Runs the delayed contact search that DialTextWatcher queues: any message starts
 * contactMatcher.search with the current number and with whether the input grew.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

class DialHandler extends Handler {

	final DialActivity activity;
	
	DialHandler(DialActivity dialActivity) {
		super();
		this.activity = dialActivity;
	}

	@Override
	public void handleMessage(Message msg) {
			activity.contactMatcher.search(DialActivity.number,activity.inputGrowing);
			super.handleMessage(msg);
	}
}
