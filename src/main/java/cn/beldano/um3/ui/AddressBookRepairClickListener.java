/*
 * Opens the server contact repair screen only when a network type is reported. An empty type
 * string shows the no-network toast instead.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class AddressBookRepairClickListener implements View.OnClickListener{
	
	final AddressBook_Internet activity;
	
	AddressBookRepairClickListener(AddressBook_Internet activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (NetworkUtil.getNetworkType(activity).equals("")) {
			UiUtils.showShortToast(activity, activity.getString(R.string.no_network_prompt));
		} else {
			// 手机端通讯录恢复到服务器
			activity.myApp.upToServer.listeners.remove("uploadToServer");

			// 服务器通讯录恢复到手机端
			activity.myApp.downFromServer.listeners.remove("downloadFromServer");

			// Both listener entries above are removed before the repair screen starts.
			Intent it = new Intent(activity, AddressBook_Internet_Repair.class);
			activity.startActivity(it);
		}
	}

}
