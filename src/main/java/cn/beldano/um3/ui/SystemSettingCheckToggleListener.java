/*
 * Inverts echoCancelCheckBox on each click and sets the static AudioDevice.echoCancelEnabled to
 * the same value; that flag is process-wide, and nothing here persists it.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

import cn.beldano.um3.toolKits.AudioDevice;

class SystemSettingCheckToggleListener implements OnClickListener {

	final UMSystemSetting owner;

	SystemSettingCheckToggleListener(UMSystemSetting owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(View v) {

		if (owner.echoCancelCheckBox.isChecked()) {
			owner.echoCancelCheckBox.setChecked(false);
			AudioDevice.echoCancelEnabled = false;

		} else {
			owner.echoCancelCheckBox.setChecked(true);
			AudioDevice.echoCancelEnabled = true;

		}

	}

}
