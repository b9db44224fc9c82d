/*
 * Confirms removing a department. It sends a delete request for the group, using the current
 * user's id as the token, and then records the group as the screen's selected group.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.GroupInfoBean;

class GroupDeleteConfirmListener2 implements DialogInterface.OnClickListener{
	
	final GroupMenuClickListener2 parent;
	private final GroupInfoBean group;
	
	GroupDeleteConfirmListener2(GroupMenuClickListener2 parent,GroupInfoBean group){
		this.parent = parent;
		this.group = group;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 删除部门
		int token = UMerCache.getInstance().getSelf().getUserId();
		parent.parent.adapter.activity.app.protocolBi.enterpriseSimpleProtocol.deleteGroup(token, group);
		parent.parent.adapter.activity.selectedGroup = group;
	}

}
