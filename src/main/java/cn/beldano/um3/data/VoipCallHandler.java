/*
 * Handler for the result code of a VoIP call attempt. Code 0 shows the call prompt. Codes -5 and
 * -2 pass callInfo and a balance or inexistence message to app.releaseDialog. Any other code,
 * listed or not, shows a short failure toast.
 */
package cn.beldano.um3.data;

import android.os.Handler;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class VoipCallHandler extends Handler {
	final MyApp app;
	private final TaskInfo callInfo;

	VoipCallHandler(MyApp app, TaskInfo callInfo) {
		super();
		this.app = app;
		this.callInfo = callInfo;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			UiUtils.showLongToast(MyApp.currentActivity,
					app.getString(R.string.voip_call_prompt));
			break;
		// These two codes reuse the same callInfo, differing only in the string resource passed.
		case -5:
			app.releaseDialog(callInfo, R.string.voip_balance_less);
			break;
		case -2:
			app.releaseDialog(callInfo, R.string.voip_inexistence);
			break;
		case -6:
		case -4:
		case -3:
		case -1:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		default:
			UiUtils.showShortToast(MyApp.currentActivity,
					app.getString(R.string.voip_call_fail));
			return;
		}
	}
}
