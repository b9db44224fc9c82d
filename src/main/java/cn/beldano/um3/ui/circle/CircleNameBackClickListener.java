/*
 * Lets a view act as the back key on the circle-name screen by delegating to its back handling.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class CircleNameBackClickListener implements View.OnClickListener {
	final Circle_Name owner;
	CircleNameBackClickListener(Circle_Name nameActivity) {
		owner = nameActivity;
	}
	public void onClick(View v) {
		owner.onBackPressed();
	}
}
