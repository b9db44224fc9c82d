/*
 * Acts on the department menu choice. Edit opens the input screen with type false and the
 * department number. Staff management opens the members screen with that number. Delete first
 * looks up the department's local staff and refuses if the current user's phone is among them.
 * Otherwise it asks for confirmation, and the yes button sends the delete.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.DialogUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.enterprise.EnterpriseMembersAcitvity;
import cn.beldano.um3.ui.enterprise.InputActivity;

import java.util.List;

class GroupMenuClickListener2 implements DialogInterface.OnClickListener{
	
	final GroupLongClickListener2 parent;
	private final GroupInfoBean group;
	
	GroupMenuClickListener2(GroupLongClickListener2 parent, GroupInfoBean group){
		this.parent = parent;
		this.group = group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// 编辑部门
			Intent intent1 = new Intent(parent.adapter.activity.context, InputActivity.class);// 创建intent对象
			intent1.putExtra("type", false);// 设置标志位
			intent1.putExtra("no", group.getNo());
			parent.adapter.activity.context.startActivity(intent1);// 跳转到InputActivity
			break;
		case 1:
			// 删除部门
			boolean isAdm = false;
			
			String self = UMerCache.getInstance().getSelf().getPhone();

			// 转义单引号，避免部门编号破坏查询条件
			List<StaffInfoBean> staffs = parent.adapter.activity.db.findAllByWhere(StaffInfoBean.class, "enterpriseId==" + parent.adapter.activity.app.enterpriseInfo.getOrgId() + " and groupNo='" + String.valueOf(group.getNo()).replace("'", "''") + "'");

			// Scans the staff returned by the escaped query; for example, number A'1 is written
			// there as 'A''1'.
			for (StaffInfoBean s : staffs) {
				// Calling equals on self means a staff entry with a null phone does not throw, but
				// self itself must not be null.
				if (self.equals(s.getPhone())) {
					isAdm = true;
					break;
				}
			}
			// A department that contains the current user counts as having an administrator and
			// cannot be deleted.
			if (isAdm == true) {
				UiUtils.showShortToast(parent.adapter.activity.context, "不能删除有管理员的部门！");
			} else {
				// Only the yes button gets a listener, and the middle button text is empty.
				DialogUtils.showDialog(parent.adapter.activity.context, "提示", "是否要删除“" + group.getName() + "”,删除后部门下员工将全部删除", "是", "", "否", new GroupDeleteConfirmListener2(this,group), null, null);
			}
			break;
		case 2:
			// 员工管理
			Intent intent2 = new Intent(parent.adapter.activity.context, EnterpriseMembersAcitvity.class);
			intent2.putExtra("no", group.getNo());
			// Started from the activity here, while the edit case starts from its context; indexes
			// other than 0 to 2 do nothing.
			parent.adapter.activity.startActivity(intent2);
			break;
		}
		
	}
}
