/*
 * Applies results of server contact repair work to the repair screen, keyed by msg.arg1. Load
 * results dismiss the progress dialog and then reload the list or close the screen. A delete
 * success removes the selected row, stamps the edit time and saves it with the server count to
 * preferences. Code 7 refreshes the list after sorting.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.beldano.um3.data.User_Contact;

import java.util.ArrayList;

class RepairHandler extends Handler {

	final AddressBook_Internet_Repair activity;
	
	RepairHandler(AddressBook_Internet_Repair activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {
		case 1:
			activity.progressDialog.dismiss();
			activity.reloadContacts();
			break;
		case 2:
			Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			activity.app.internetContactEditTimestamp = System.currentTimeMillis();// 更新最后编辑时间
			// Uses the static selectedPosition set by the click or long click that led to the
			// delete, and removes the row by int index.
			activity.adapter.cs.remove(AddressBook_Internet_Repair.selectedPosition);// 更新适配器
			activity.adapter.notifyDataSetChanged();
			// 保存最后编辑时间
			SharedPreferences prefs = activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE);
			android.content.SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("internetContactEditTimestamp", activity.app.internetContactEditTimestamp);
			editor.putInt("serverContactCount", activity.app.serverContactCount);
			// commit writes synchronously on this thread.
			editor.commit();
			break;
		case 3:
			Toast.makeText(activity, "删除失败,请重试", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "获取通讯录失败,请重试", Toast.LENGTH_SHORT).show();
			// A failed load closes the screen.
			activity.finish();
			break;
		case 5:
			activity.progressDialog.dismiss();
			activity.reloadContacts();
			Toast.makeText(activity, "服务器端没有数据，请尝试备份后恢复", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 6:
			activity.progressDialog.dismiss();
			activity.reloadContacts();
			Toast.makeText(activity, "你还没有备份过", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 7:
			activity.adapter.notifyDataSetChanged();
			// After the adapter is notified, a fresh empty list replaces the one that was just
			// sorted.
			activity.contactList = new ArrayList<User_Contact>();
			break;

		default:
			break;
		}
	}
}
