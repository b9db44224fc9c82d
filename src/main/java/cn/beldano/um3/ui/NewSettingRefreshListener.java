/*
 * Click listener that asks the new settings screen to open Wi-Fi settings, passing the screen
 * itself as the argument.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class NewSettingRefreshListener implements OnClickListener {

	final UMSystemSetting_New owner;

	NewSettingRefreshListener(UMSystemSetting_New owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(View v) {

		owner.openWifiSettings(owner);

	}

}
