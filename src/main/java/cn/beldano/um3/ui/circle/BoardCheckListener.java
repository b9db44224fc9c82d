/*
 * Click handler that flips addContactCheck, so a tap on whatever view it is attached to toggles
 * the checkbox.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class BoardCheckListener implements View.OnClickListener {
	final Circle_Board activity;
	BoardCheckListener(Circle_Board activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.addContactCheck.setChecked(!activity.addContactCheck.isChecked());
	}
}
