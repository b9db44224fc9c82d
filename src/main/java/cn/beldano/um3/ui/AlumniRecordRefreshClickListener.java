/*
 * On a tap, asks AddressBookActivity_Ver3's static instance to confirm quitting the enterprise,
 * then takes the activity out of local mode.
 */
package cn.beldano.um3.ui;

import android.view.View;

class AlumniRecordRefreshClickListener implements View.OnClickListener {
	final MoreApp_AlumniRecord activity;
	
	AlumniRecordRefreshClickListener(MoreApp_AlumniRecord activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		AddressBookActivity_Ver3.instance.confirmQuitEnterprise();
		if (activity.localMode) {
			activity.localMode = false;
		}
	}
}
