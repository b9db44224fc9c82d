/*
 * Dialog button handler on the activation screen: it finishes the app's activities through UiUtils
 * first, then calls NetworkUtil's exit routine. The dialog and button index it receives are
 * ignored.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class ActivateExitListener implements DialogInterface.OnClickListener {
	final ActivateMainActivity activity;

	ActivateExitListener(ActivateMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		UiUtils.finishAllActivities();
		NetworkUtil.exitApp();
	}

}
