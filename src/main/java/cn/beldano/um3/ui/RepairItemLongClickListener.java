/*
 * Shows an edit/delete menu for the long-pressed server contact and records its position, which is
 * used to remove the row after a successful delete.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.User_Contact;

class RepairItemLongClickListener implements AdapterView.OnItemLongClickListener{
	
	final AddressBook_Internet_Repair activity;
	
	RepairItemLongClickListener(AddressBook_Internet_Repair activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		User_Contact user = (User_Contact) arg0.getAdapter().getItem(arg2);// 获取选中的联系人
		activity.selectedPosition = arg2;
		String[] contactsMenu = { "编辑", "删除" };
		AlertDialog.Builder adb = new AlertDialog.Builder(activity.context);
		// In the menu listener, index 0 is edit and 1 is delete; the positive button only closes
		// the dialog.
		adb.setTitle(R.string.prompt)
				.setItems(contactsMenu, new ContactMenuClickListener2(this,user))// 列表数据，点击事件
				.setPositiveButton(R.string.cancel, null).show();// 右边的按钮事件
		// Returning true reports the long press as consumed.
		return true;
	}

}
