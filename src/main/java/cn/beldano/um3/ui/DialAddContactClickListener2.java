/*
 * Gives one button two roles, chosen by whether the static dial panel is visible. While the panel
 * is visible, the button opens the system insert-contact screen. While it is hidden, the button
 * starts a call the same way the call button does, and refuses an empty number with a toast.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class DialAddContactClickListener2 implements View.OnClickListener {
	final DialActivity dialActivity;

	DialAddContactClickListener2(DialActivity dialActivity) {
		this.dialActivity = dialActivity;
	}

	@Override
	public void onClick(View arg0) {
		if(DialActivity.dialPanel.getVisibility() == View.VISIBLE) {
			Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
			// With an empty number no PHONE extra is added, so the insert screen opens without a
			// prefilled number.
			if (DialActivity.number.length() > 0) {
				intent.putExtra(ContactsContract.Intents.Insert.PHONE, DialActivity.number);
			}
			dialActivity.startActivity(intent);
		} else {
			if(DialActivity.number.length() == 0)
				UiUtils.showShortToast(dialActivity, dialActivity.getString(R.string.number_is_null_prompt));
			else
				dialActivity.app.jumpToCall(dialActivity, DialActivity.number, dialActivity.contactName, 0, 0);
		}
	}
}
