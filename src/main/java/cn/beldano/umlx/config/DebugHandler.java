/*
 * Handles messages for DebugActivity: what 0 redraws the log list from the shared entries and then
 * scrolls to the bottom if auto-scroll is on. All other codes are ignored.
 */
package cn.beldano.umlx.config;

import android.os.Handler;
import android.os.Message;

class DebugHandler extends Handler {
	final DebugActivity activity;
	DebugHandler(DebugActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.adapter.notifyDataSetChanged();
			activity.scrollToBottom();
			break;
		default:
			break;
		}
	}
}
