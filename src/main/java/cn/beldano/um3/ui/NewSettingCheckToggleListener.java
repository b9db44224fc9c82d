/*
 * Inverts callCheckBox on each click, so the clicked view acts as a toggle; change listeners on
 * the box, if any, fire as usual.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class NewSettingCheckToggleListener implements OnClickListener {

	final UMSystemSetting_New owner;

	NewSettingCheckToggleListener(UMSystemSetting_New owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(View v) {

		if (owner.callCheckBox.isChecked()) {
			owner.callCheckBox.setChecked(false);
		} else {
			owner.callCheckBox.setChecked(true);
		}

	}

}
