/*
 * Runs on the looper of the thread that built it. A message with arg1 0 switches the detail
 * screen's edit button to its edit image, and any other value is ignored.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.R;

class CallDetailHandler extends Handler {
	final CallDetailActivity activity;

	CallDetailHandler(CallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 0:
			this.activity.editButton.setBackgroundResource(R.drawable.x_edit_image);
			break;
		default:
			break;
		}
	}
}
