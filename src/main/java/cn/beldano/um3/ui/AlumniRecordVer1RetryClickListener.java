/*
 * Retries by calling the Ver1 activity's openAlumniRecord each time the attached view is tapped.
 */
package cn.beldano.um3.ui;

import android.view.View;

class AlumniRecordVer1RetryClickListener implements View.OnClickListener {
	final MoreApp_AlumniRecord_Ver1 activity;
	
	AlumniRecordVer1RetryClickListener(MoreApp_AlumniRecord_Ver1 activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.openAlumniRecord();
	}
}
