/*
 * Switches the Ver1 pager to page 1 on a tap, skipping the call when currIndex already says page 1
 * is current.
 */
package cn.beldano.um3.ui;

import android.view.View;

class AlumniRecordVer1Tab1ClickListener implements View.OnClickListener {
	final MoreApp_AlumniRecord_Ver1 activity;
	
	AlumniRecordVer1Tab1ClickListener(MoreApp_AlumniRecord_Ver1 activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.currIndex != 1) {
			activity.viewPager.setCurrentItem(1);
		}
	}
}
