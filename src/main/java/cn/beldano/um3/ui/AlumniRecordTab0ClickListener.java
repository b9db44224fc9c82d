/*
 * Switches the pager to page 0 on a tap, skipping the call when currIndex already says page 0 is
 * current.
 */
package cn.beldano.um3.ui;

import android.view.View;

class AlumniRecordTab0ClickListener implements View.OnClickListener {
	final MoreApp_AlumniRecord activity;
	
	AlumniRecordTab0ClickListener(MoreApp_AlumniRecord activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.currIndex != 0) {
			activity.viewPager.setCurrentItem(0);
		}
	}
}
