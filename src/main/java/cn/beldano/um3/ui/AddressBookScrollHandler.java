/*
 * Handler that selects list row what plus one, since row 0 is the search bar; for example, what 4
 * selects row 5.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

class AddressBookScrollHandler extends Handler {
	final AddressBookActivity activity;

	AddressBookScrollHandler(AddressBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		final int newPos = message.what + 1;
		activity.listView.setSelection(newPos);
	}
}
