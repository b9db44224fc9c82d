/*
 * Click listener that flips app.isAutoRun, shows the new value in its checkbox and persists it
 * under "isAutoRun".
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

class SystemSettingAutoRunListener implements OnClickListener {

	final UMSystemSetting owner;

	private final CheckBox autoRunBox;

	SystemSettingAutoRunListener(UMSystemSetting owner, CheckBox autoRunBox) {

		this.owner = owner;
		this.autoRunBox = autoRunBox;

	}

	@Override
	public void onClick(View v) {

		if (owner.app.isAutoRun == true) {
			owner.app.isAutoRun = false;
		} else {
			owner.app.isAutoRun = true;
		}

		// The box is set from the flag, not from the click, so what it shows always follows the
		// stored value, even if the click had already toggled the box.
		autoRunBox.setChecked(owner.app.isAutoRun);
		Editor ed = owner.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
		ed.putBoolean("isAutoRun", owner.app.isAutoRun);
		ed.commit();

	}

}
