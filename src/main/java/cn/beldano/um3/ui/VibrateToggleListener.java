/*
 * Inverts the vibrate checkbox on click. The resulting checked change reaches any listener on the
 * box, and that listener stores the value.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class VibrateToggleListener implements OnClickListener {
	VibrateToggleListener(UMSystemSetting_New o) { owner = o; }
	final UMSystemSetting_New owner;

	@Override
	public void onClick(View v) {
		if (owner.vibrateCheckBox.isChecked()) {
			owner.vibrateCheckBox.setChecked(false);
		} else {
			owner.vibrateCheckBox.setChecked(true);
		}
	}

}
