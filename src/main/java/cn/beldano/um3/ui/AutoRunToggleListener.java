/*
 * Flips the auto-run checkbox when its row is clicked. setChecked then fires any checked-change
 * listener on the box, and that listener does the saving.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class AutoRunToggleListener implements OnClickListener {
	AutoRunToggleListener(UMSystemSetting_New o) { owner = o; }
	final UMSystemSetting_New owner;

	@Override
	public void onClick(View v) {
		
		if(owner.autorunCheckBox.isChecked())
		{
			owner.autorunCheckBox.setChecked(false);
		}
		else
		{
			owner.autorunCheckBox.setChecked(true);
		}
	}

}
