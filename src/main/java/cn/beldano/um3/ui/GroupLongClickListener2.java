/*
 * On a long press, shows the department menu (edit, delete, staff management), but only when the
 * adapter's admin check passes. Other users only get a log line.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.toolKits.Logger;

class GroupLongClickListener2 implements View.OnLongClickListener{

	final EnterpriseListAdapter2 adapter;
	private final int position;
	private final GroupInfoBean group;
	
	GroupLongClickListener2(EnterpriseListAdapter2 adapter,int position,GroupInfoBean group){
		this.adapter = adapter;
		this.position = position;
		this.group = group;
	}
	
	@Override
	public boolean onLongClick(View v) {
		System.out.println("group:" + position + "------long click");
		Logger.debug(group.toString() + "");
		String[] groupMenu = { "编辑部门", "删除部门", "员工管理" };
		android.app.AlertDialog.Builder adb = new AlertDialog.Builder(adapter.activity.context);
		adb.setTitle("提示");
		// Item indexes 0, 1 and 2 map to the cases handled by the menu listener.
		adb.setItems(groupMenu, new GroupMenuClickListener2(this,group));
		adb.setNegativeButton("取消", null);
		if(adapter.checkAdmin()){
			Logger.info("get type=true,isadmin="+adapter.isAdmin);
			adb.show();
		}else{
			Logger.info("get type=false,isadmin="+adapter.isAdmin);
		}
		// Returns true either way, so the long press is consumed even when no menu appears.
		return true;
	}

}
