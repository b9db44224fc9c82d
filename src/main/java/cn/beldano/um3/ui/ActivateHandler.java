/*
 * Drives the activation screen from messages posted to its looper, reading and writing fields of
 * the owning ActivateActivity directly. A what of 2 is a retry tick that either reconnects or
 * queues another tick. Without that, arg1 4 ends activation and resets both buttons, while arg1 3
 * opens MainActivity once.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.beldano.um3.R;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class ActivateHandler extends Handler {
	final cn.beldano.um3.ui.ActivateActivity activity;
	ActivateHandler(cn.beldano.um3.ui.ActivateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		Log.v("mylog", "activate handler what:" + msg.what + ", arg1:" + msg.arg1 + "tryTimeFlag:" + activity.tryCount);
		// tryCount is raised before the check. If it starts at 0, the first two ticks bring it to
		// 1 and 2 and retry, and the third reaches 3 and gives up. A retry reconnects only when
		// the host slot hostIndex mod 3 (index 4 picks slot 1) matches and the port equals
		// serverPort. Otherwise it queues the next tick 5000 ms later.
		if (msg.what == 2) {
			activity.tryCount++;
			// 最多尝试3次，每5秒一次
			if (activity.tryCount < 3) {
				if (activity.connectionInfo.hostList[MyApp.instance.hostIndex % 3].equals(activity.connectionInfo.activeHosts[MyApp.instance.hostIndex % 3]) && activity.connectionInfo.port == activity.connectionInfo.serverPort) {
					NetCore.getInstance().startReconnect();
				} else {
					activity.handler.sendEmptyMessageDelayed(2,5000);
				}
			} else {
				UiUtils.showShortToast(activity, activity.getString(R.string.activate_fail));
				activity.activating = false;
				activity.primaryButton.setText(R.string.activate);
				activity.secondaryButton.setText(R.string.activate);
			}
			return;
		}

		if (msg.arg1 == 4) {
			activity.activating = false;
			activity.primaryButton.setText(R.string.activate);
			activity.secondaryButton.setText(R.string.activate);
			UiUtils.showLongToast(activity, activity.getString(R.string.activate_phone_num_used));
		} else if (msg.arg1 == 3) {
			// finished stops a second arg1 3 message from starting MainActivity and finishing the
			// activity twice.
			if (!activity.finished) {
				Intent intent = new Intent(activity,
						MainActivity.class);
				activity.startActivity(intent);
				long useTime = System.currentTimeMillis() - activity.startTime;
				Logger.info("ActivateActivity", "activateHandler 3 use time:"
						+ useTime + "毫秒");
				activity.finish();
				activity.finished = true;
			}
		}
		super.handleMessage(msg);
	}

}
