/*
 * Handles activation results sent to the activity. A message with what 2 is treated as a failed
 * attempt and retried up to three times, reconnecting when the selected host and port match the
 * active ones and otherwise restarting activation. After the third failure the button is reset and
 * a toast is shown. Any other message checks arg1: 4 resets the button for a phone number already
 * in use, and 3 opens the main screen once.
 */
package cn.beldano.umlx.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.beldano.um3.R;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.MainActivity;

class ActivateHandler extends Handler {
	final LXActivateActivity activity;

	ActivateHandler(LXActivateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.v("mylog", "activate handler what:" + msg.what + ", arg1:"
				+ msg.arg1 + "tryTimeFlag:" + activity.retryCount);
		if (msg.what == 2) {
			activity.retryCount++;
			// retryCount starts at 0 for a user attempt, so the values 1 and 2 retry and the third
			// failure gives up.
			if (activity.retryCount < 3) {
				// hostIndex % 3 picks the same slot in both host arrays.
				if (activity.myApp.hostList[MyApp.instance.hostIndex % 3]
						.equals(activity.myApp.activeHosts[MyApp.instance.hostIndex % 3])
						&& activity.myApp.port == activity.myApp.serverPort) {
					NetCore.getInstance().startReconnect();
				} else {
					activity.checkPhoneAndActivate();
				}
			} else {
				// 3次激活失败后提示
				UiUtils.showShortToast(activity.context,
						activity.getString(R.string.activate_fail));
				activity.activating = false;
				activity.activateButton.setText(R.string.activate);
			}
		} else {
			if (msg.arg1 == 4) {
				// 手机号已被使用
				activity.activating = false;
				activity.activateButton.setText(R.string.activate);
				UiUtils.showLongToast(activity.context,
						activity.getString(R.string.activate_phone_num_used));
			} else if (msg.arg1 == 3 && !activity.restarted) {
				// goto main ui
				Intent intent = new Intent(activity.context, MainActivity.class);

				activity.startActivity(intent);
				Logger.info("ActivateActivity", "activateHandler 3 use time:"
						+ (System.currentTimeMillis() - activity.startTime) + "毫秒");
				activity.finish();
				// restarted blocks a second arg1 3 message, for example one from
				// ActivateCheckTask, from starting MainActivity again.
				activity.restarted = true;
			}

			super.handleMessage(msg);
		}
	}
}
