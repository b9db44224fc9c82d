/*
 * Receives messages for the Lx page but only passes them to Handler's default handling, since its
 * switch has no cases.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

class LxPagerHandler extends Handler {
	final MoreAppActivity_ViewPage_LX lxPage;

	LxPagerHandler(MoreAppActivity_ViewPage_LX lxPage) {
		this.lxPage = lxPage;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {
		default:
			break;
		}
	}
}
