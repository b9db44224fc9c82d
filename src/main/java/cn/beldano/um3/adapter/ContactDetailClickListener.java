/*
 * Click handler for a contact's avatar in the selection list. It builds an Intent for
 * Personal_Card carrying the User as "data" and the tag "addressbookactivity", then passes it to
 * MultiCardLauncher with the contact's name, account and status.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.User;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;

class ContactDetailClickListener implements View.OnClickListener {
	final ContactSelectAdapter adapter;
	private final User user;

	ContactDetailClickListener(ContactSelectAdapter contactSelectAdapter,
			User user) {
		this.adapter = contactSelectAdapter;
		this.user = user;
		
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, Personal_Card.class);
		intent.putExtra("data", user);
		intent.putExtra(Personal_Card.EXTRA_TAG, "addressbookactivity");
		MultiCardLauncher.startCard(adapter.context, intent,
				user.getName(), user.getFourth().getAccount(),
				user.getFourth().getStatus());
	}
}
