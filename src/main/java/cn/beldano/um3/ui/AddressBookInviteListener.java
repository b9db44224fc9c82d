/*
 * Click handler that opens InviteActivity from the address book activity, with no extras on the
 * intent.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

/**
 * 联系人项菜单中邀请点击事件
 * 
 */

class AddressBookInviteListener implements View.OnClickListener {
	final AddressBookActivity activity;

	AddressBookInviteListener(AddressBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 邀请好友
		Intent i = new Intent(activity, InviteActivity.class);
		activity.startActivity(i);
	}

}
