package cn.beldano.um3.ui;

import android.content.Context;
import android.content.Intent;

import cn.beldano.um3.data.User;

/**
 * The old contact introduction screen (a contact's three numbers with call, SMS and invite
 * buttons); nothing starts it. It holds only the members its listeners use.
 */
public class IntroductionActivity extends BaseActivity {
	// The contact shown; getLevel() is its contact id.
	User contact;

	/**
	 * Takes the contact again from the app's contact list (matched by contact id), so that edits
	 * made meanwhile show.
	 */
	void refreshContact(User user) {
		for (User u : app.contacts) {
			if (u.getLevel() == user.getLevel()) {
				contact = u;
				return;
			}
		}
		contact = user;
	}

	/**
	 * With no number to call, opens the system dial pad empty.
	 */
	void dialNormal(Context context) {
		context.startActivity(new Intent(Intent.ACTION_DIAL));
	}
}
