/*
 * Click listener that flips app.isVibrate, shows the new value in its checkbox and persists it
 * under "isVibrate".
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

class SystemSettingVibrateListener implements OnClickListener {

	final UMSystemSetting owner;

	private final CheckBox vibrateBox;

	SystemSettingVibrateListener(UMSystemSetting owner, CheckBox vibrateBox) {

		this.owner = owner;
		this.vibrateBox = vibrateBox;

	}

	@Override
	public void onClick(View v) {

		if (owner.app.isVibrate == true) {
			owner.app.isVibrate = false;
		} else {
			owner.app.isVibrate = true;
		}

		// The box is set from the flag, not from the click, so what it shows always follows the
		// stored value, even if the click had already toggled the box.
		vibrateBox.setChecked(owner.app.isVibrate);
		Editor ed = owner.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
		ed.putBoolean("isVibrate", owner.app.isVibrate);
		ed.commit();

	}

}
