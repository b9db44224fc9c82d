/*
 * Copies the bell checkbox state into owner.app4.isBell and saves it as "isBell" in the private
 * "UM2config" preferences with a synchronous commit.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class BellCheckListener implements OnCheckedChangeListener {
	BellCheckListener(UMSystemSetting_New o) { owner = o; }
	final UMSystemSetting_New owner;

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
		if(isCheck)
		{
			owner.app4.isBell = true;
		}else
		{
			owner.app4.isBell = false;
		}
		// The box already holds this state, so CompoundButton does not fire this listener a second
		// time.
		owner.bellCheckBox.setChecked(owner.app4.isBell);
		SharedPreferences prefs = owner.getSharedPreferences("UM2config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isBell",owner.app4.isBell);
		editor.commit();

	}

}
