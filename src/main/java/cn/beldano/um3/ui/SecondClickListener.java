package cn.beldano.um3.ui;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * The add button of the contact view: opens the system new-contact form with request code 0;
 * onActivityResult then adds the saved contact to the list.
 */
class SecondClickListener implements View.OnClickListener {
	final AddressBookActivity_Ver3 activity;

	SecondClickListener(AddressBookActivity_Ver3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		activity.startActivityForResult(intent, 0);
	}
}
