/*
 * Handler for CallOnePeopleAllLogActivity. On messages with arg1 2, it sets the avatar from the
 * app's icon loader when the contact has a positive umid.
 */
package cn.beldano.um3.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.Logger;

class PeopleIconHandler extends Handler {
	final CallOnePeopleAllLogActivity activity;

	PeopleIconHandler(CallOnePeopleAllLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 2:
			Logger.info("icon msg");
			if (this.activity.user != null) {
				Logger.info("local icon msg");
			}
			if ((this.activity.umid > 0)) {
				Logger.info("um msg");
				Bitmap icon = this.activity.app.iconLoader
						.getIcon(this.activity.umid);
				// A null icon leaves the current avatar as it is; the local-user check above only
				// writes a log line.
				if (icon != null) {
					Logger.info("um icon ok");
					this.activity.avatar.setBitmap(icon);
				}
			}
			break;
		default:
			break;
		}

	}
}
