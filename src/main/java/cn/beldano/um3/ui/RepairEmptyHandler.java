/*
 * Handler bound to the repair screen that adds no message handling of its own.
 */
package cn.beldano.um3.ui;

import android.os.Handler;

class RepairEmptyHandler extends Handler {
	
	final AddressBook_Internet_Repair activity;
	
	RepairEmptyHandler(AddressBook_Internet_Repair activity){
		this.activity = activity;
	}
}
