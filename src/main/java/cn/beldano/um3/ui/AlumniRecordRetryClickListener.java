/*
 * Retries by calling the activity's openAlumniRecord each time the attached view is tapped.
 */
package cn.beldano.um3.ui;

import android.view.View;

class AlumniRecordRetryClickListener implements View.OnClickListener {
	final MoreApp_AlumniRecord activity;
	
	AlumniRecordRetryClickListener(MoreApp_AlumniRecord activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.openAlumniRecord();
	}
}
