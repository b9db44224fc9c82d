/*
 * On any button of its dialog, sends the app to the home screen and shuts down networking; which
 * button was pressed is not checked.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;

import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class ClearDataDialogClickListener implements DialogInterface.OnClickListener {

	final LXActivateActivity activity;

	ClearDataDialogClickListener(LXActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UiUtils.goHome();
		NetworkUtil.shutdown();
	}
}
