/*
 * Sends a click on its view to the repair screen's back handling, as if back were pressed.
 */
package cn.beldano.um3.ui;

import android.view.View;

class RepairBackClickListener implements View.OnClickListener{
	
	final AddressBook_Internet_Repair activity;
	
	RepairBackClickListener(AddressBook_Internet_Repair activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.onBackPressed();
	}

}
