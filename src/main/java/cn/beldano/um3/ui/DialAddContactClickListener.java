/*
 * Opens the system screen for inserting a new contact. The phone field is filled with the typed
 * number only when there is one, and request code 0 returns the result to the activity.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class DialAddContactClickListener implements View.OnClickListener
{
	final Calllog_DialActivity dialActivity;
	
	DialAddContactClickListener(Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		if(Calllog_DialActivity.inputNumber.length() > 0)
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, Calllog_DialActivity.inputNumber);
		dialActivity.startActivityForResult(intent, 0);
	}
}
