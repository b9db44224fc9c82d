/*
 * On click, shows the call-method tip with 1 when direct dialing is off and with 2 when it is on;
 * the flag itself is left unchanged here.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class SystemSettingDirectDialToggleListener implements OnClickListener {

	final UMSystemSetting owner;

	SystemSettingDirectDialToggleListener(UMSystemSetting owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(View v) {

		if (owner.app.isDirectlyDial == false) {

			owner.showCallMethodTip(1);

		} else {

			owner.showCallMethodTip(2);

		}

	}

}
