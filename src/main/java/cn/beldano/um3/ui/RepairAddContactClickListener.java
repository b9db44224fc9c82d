/*
 * Opens the contact editor in add mode and passes the number of server contacts currently listed.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class RepairAddContactClickListener implements View.OnClickListener{
	
	final AddressBook_Internet_Repair activity;
	
	RepairAddContactClickListener(AddressBook_Internet_Repair activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent_add = new Intent(activity, EditInternetContact.class);
		intent_add.putExtra("addcontact", true);
		intent_add.putExtra("servercount", activity.adapter.cs.size());// 保存下原来服务器通讯录的条数
		// Item clicks reset this flag to false, so it records which path opened the editor.
		activity.isAdding = true;
		// The repair listener entry is dropped before the editor starts.
		activity.app.repairContactProtocol.listeners.remove("repairContactToServer");
		activity.startActivity(intent_add);
	}

}
