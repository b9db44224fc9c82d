/*
 * Click handler for a contact row's status button that only writes the user's getLevel() value to
 * the verbose log under the "mylog" tag.
 */
package cn.beldano.um3.adapter;

import android.util.Log;
import android.view.View;

import cn.beldano.um3.data.User;

class ContactStatusClickListener implements View.OnClickListener {
	final ContactSelectAdapter adapter;
	private final User user;

	ContactStatusClickListener(ContactSelectAdapter contactSelectAdapter,
			User user) {
		this.adapter = contactSelectAdapter;
		this.user = user;
	}
	@Override
	public void onClick(View v) {
		Log.v("mylog", "ibclick" + user.getLevel());
	}
}
