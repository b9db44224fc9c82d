/*
 * Handler that holds the activity but overrides no method, so messages get Handler's default
 * handling.
 */
package cn.beldano.um3.ui;

import android.os.Handler;

class AddressBookHandler extends Handler {
	final AddressBookActivity activity;

	AddressBookHandler(AddressBookActivity activity) {
		this.activity = activity;
	}
}
