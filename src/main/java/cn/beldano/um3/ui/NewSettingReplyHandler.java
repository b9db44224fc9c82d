/*
 * Shows the set-reply prompt toast when msg.arg1 is 1 or 2; other codes are ignored, and the base
 * Handler is never called.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class NewSettingReplyHandler extends Handler {

	final UMSystemSetting_New owner;

	NewSettingReplyHandler(UMSystemSetting_New owner) {

		this.owner = owner;

	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.arg1) {
		case 1:
		case 2:
			UiUtils.showShortToast(owner, owner.getString(R.string.set_reply_prompt));
			break;
		}

	}

}
