/*
 * Closes the result screen when the attached view is clicked.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class CircleResultFinishClickListener implements View.OnClickListener {
	final Circle_Result owner;
	CircleResultFinishClickListener(Circle_Result resultActivity) {
		owner = resultActivity;
	}
	public void onClick(View v) {
		owner.finish();
	}
}
