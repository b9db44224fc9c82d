/*
 * Mirrors the auto-run checkbox into owner.app4.isAutoRun and persists it under "isAutoRun" in the
 * private "UM2config" preferences, so the flag is still set after a restart.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class AutoRunCheckListener implements OnCheckedChangeListener {
	AutoRunCheckListener(UMSystemSetting_New o) { owner = o; }
	final UMSystemSetting_New owner;

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
		if(isCheck)
		{
			owner.app4.isAutoRun = true;
		}
		else
		{
			owner.app4.isAutoRun = false;
		}
		SharedPreferences prefs = owner.getSharedPreferences("UM2config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isAutoRun", owner.app4.isAutoRun);
		// commit() writes synchronously, so the value is stored before this callback returns.
		editor.commit();
	}

}
