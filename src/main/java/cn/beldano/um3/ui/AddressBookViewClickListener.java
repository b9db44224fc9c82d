/*
 * Click handler that calls the activity's showMenu with false for the tapped view, as the scroll
 * listener does.
 */
package cn.beldano.um3.ui;

import android.view.View;

class AddressBookViewClickListener implements View.OnClickListener {

	final AddressBookActivity activity;

	AddressBookViewClickListener(AddressBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showMenu(v, false);
	}
}
