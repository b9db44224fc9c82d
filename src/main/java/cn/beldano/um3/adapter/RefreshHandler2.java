/*
 * Redraws the message detail list on code 0. All other codes are ignored and not passed to the
 * base Handler.
 */
package cn.beldano.um3.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler2 extends Handler {
	final MessageDetailAdapter adapter;

	RefreshHandler2(MessageDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
