/*
 * Opens the contact editor for the tapped server contact, passing the name, the number and the
 * email field as group. It also marks the screen as editing rather than adding.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.User_Contact;

class RepairItemClickListener implements AdapterView.OnItemClickListener{
	
	final AddressBook_Internet_Repair activity;
	
	RepairItemClickListener(AddressBook_Internet_Repair activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Log.i("AddressBook_Internet_Repair", "AddressBook_Internet_Repair hasFocus==");
		// The delete-success handling reads this same position to remove the row.
		activity.selectedPosition = arg2;
		activity.isAdding = false;
		User_Contact user = (User_Contact) arg0.getAdapter().getItem(arg2);// 获取选中的联系人
		Intent intent = new Intent(activity.context, EditInternetContact.class);
		intent.putExtra("name", user.getName());// 姓名
		intent.putExtra("num", user.getPhone());// 号码
		intent.putExtra("groupname", user.getEmail());// 组名
		activity.context.startActivity(intent);
		// The repair listener entry is removed after the editor has been started.
		activity.app.repairContactProtocol.listeners.remove("repairContactToServer");
	}

}
