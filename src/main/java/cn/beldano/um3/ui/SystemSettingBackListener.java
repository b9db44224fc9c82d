/*
 * Click listener that leaves the system settings screen by running its back-key handling.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class SystemSettingBackListener implements OnClickListener {

	final UMSystemSetting owner;

	SystemSettingBackListener(UMSystemSetting owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(View v) {

		owner.onBackPressed();

	}

}
