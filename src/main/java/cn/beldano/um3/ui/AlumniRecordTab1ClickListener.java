/*
 * Switches the pager to page 1 on a tap, skipping the call when currIndex already says page 1 is
 * current.
 */
package cn.beldano.um3.ui;

import android.view.View;

class AlumniRecordTab1ClickListener implements View.OnClickListener {
	final MoreApp_AlumniRecord activity;
	
	AlumniRecordTab1ClickListener(MoreApp_AlumniRecord activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.currIndex != 1) {
			activity.viewPager.setCurrentItem(1);
		}
	}
}
