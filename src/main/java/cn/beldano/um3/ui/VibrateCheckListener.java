/*
 * Mirrors the vibrate checkbox into owner.app4.isVibrate and saves it as "isVibrate" in the
 * private "UM2config" preferences with a synchronous commit.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class VibrateCheckListener implements OnCheckedChangeListener {
	VibrateCheckListener(UMSystemSetting_New o) { owner = o; }
	final UMSystemSetting_New owner;

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
		if(isCheck)
		{
			owner.app4.isVibrate = true;
		}else
		{
			owner.app4.isVibrate = false;
		}
		
		// This re-applies the state the box just reported, which changes nothing, so
		// CompoundButton does not call this listener again.
		owner.vibrateCheckBox.setChecked(owner.app4.isVibrate);
		
		SharedPreferences prefs = owner.getSharedPreferences("UM2config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isVibrate", owner.app4.isVibrate);
		editor.commit();
	}

}
