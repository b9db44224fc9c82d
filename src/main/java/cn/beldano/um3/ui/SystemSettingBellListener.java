/*
 * Click listener that flips app.isBell, mirrors it in the bell checkbox and persists it under
 * "isBell".
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

class SystemSettingBellListener implements OnClickListener {

	final UMSystemSetting owner;

	private final CheckBox bellBox;

	SystemSettingBellListener(UMSystemSetting owner, CheckBox bellBox) {

		this.owner = owner;
		this.bellBox = bellBox;

	}

	@Override
	public void onClick(View v) {

		if (owner.app.isBell == true) {
			owner.app.isBell = false;
		} else {
			owner.app.isBell = true;
		}

		// Setting the box from the flag keeps it equal to the saved value, whatever the click
		// itself did to the box.
		bellBox.setChecked(owner.app.isBell);
		Editor ed = owner.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
		ed.putBoolean("isBell", owner.app.isBell);
		ed.commit();

	}

}
