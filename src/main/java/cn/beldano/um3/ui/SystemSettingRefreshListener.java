/*
 * Click listener that asks the settings screen to open the device's wireless settings, passing the
 * screen itself as the argument.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class SystemSettingRefreshListener implements OnClickListener {

	final UMSystemSetting owner;

	SystemSettingRefreshListener(UMSystemSetting owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(View v) {

		owner.openWirelessSettings(owner);

	}

}
