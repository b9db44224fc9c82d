/*
 * Handles the edit/delete menu shown on a long press of a server contact. Edit opens the contact
 * editor with the name, the number and the email value as group, then drops the repair listener
 * entry. Delete asks for confirmation when a network type is reported; a confirmed delete is sent
 * by the confirm listener.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.R;
import cn.beldano.um3.data.User_Contact;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class ContactMenuClickListener2 implements DialogInterface.OnClickListener{
	
	final RepairItemLongClickListener parent;
	private final User_Contact contact;
	
	ContactMenuClickListener2(RepairItemLongClickListener parent,User_Contact contact){
		this.parent = parent;
		this.contact = contact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the menu index: 0 is edit and 1 is delete, and any other value is ignored.
		switch (which) {
		case 0:
			// 编辑
			Intent intent = new Intent(parent.activity.context, EditInternetContact.class);
			intent.putExtra("name", contact.getName());// 姓名
			intent.putExtra("num", contact.getPhone());// 号码
			// The group extra is filled from the contact's email field.
			intent.putExtra("groupname", contact.getEmail());// 组名
			parent.activity.context.startActivity(intent);
			// The entry is removed after the editor starts, in the same way as the plain item
			// click path.
			parent.activity.app.repairContactProtocol.listeners.remove("repairContactToServer");
			break;
		case 1:
			// 删除
			if (NetworkUtil.getNetworkType(parent.activity.context).equals("")) {
				UiUtils.showShortToast(parent.activity.context, parent.activity.context.getString(R.string.no_network_prompt));
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity.context);
				System.out.println("user.getTel():" + contact.getPhone());
				builder.setTitle(R.string.prompt);
				builder.setMessage("你确定要删除服务器端的"	+ contact.getName() + "吗?");
				// The confirm listener receives this contact so it can send its phone number.
				builder.setPositiveButton(R.string.confirm, new ContactDeleteConfirmListener(this,contact));// 确定按钮
				builder.setNegativeButton(R.string.cancel, new ContactDeleteCancelListener(this));// 取消按钮
				builder.show();
			}
			break;
		default:
			break;
		}
	}

}
