package cn.beldano.um3.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The button of the offline tips above the contact list: opens the system wireless settings.
 */
class SetNetClickListener implements View.OnClickListener {
	final AddressBookActivity_Ver3 activity;

	SetNetClickListener(AddressBookActivity_Ver3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		activity.startActivity(intent);
	}
}
