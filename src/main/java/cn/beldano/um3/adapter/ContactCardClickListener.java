/*
 * Opens the Personal_Card screen for the User bound to a search-result row. It passes the whole
 * user as "data" and launches through MultiCardLauncher with the user's name and with the number
 * and id from getFourth(), which must therefore not be null.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.User;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;

class ContactCardClickListener implements View.OnClickListener{
	
	final ContactSearchAdapter adapter;
	
	private final User user;
	
	ContactCardClickListener(ContactSearchAdapter adapter,User user){
		this.adapter = adapter;
		this.user = user;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, Personal_Card.class);
		intent.putExtra(Personal_Card.EXTRA_TAG, "AddressBookActivity");
		intent.putExtra("data", user);
		intent.putExtra("LXMultiCardPathName", "通话");
		MultiCardLauncher.startCard(adapter.context, intent, user.getName(), user.getFourth().getNumber(),user.getFourth().getUmid());
	}
	
}
