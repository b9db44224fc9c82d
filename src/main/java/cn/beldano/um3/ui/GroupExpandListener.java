/*
 * Toggles a department row in the enterprise list. On expand, it loads that department's staff
 * from the local database into the adapter. It then expands the row if the adapter already
 * reported children; otherwise it remembers the position and asks the server for the staff. On
 * collapse, it only collapses the row.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;

import java.util.List;

class GroupExpandListener implements View.OnClickListener{
	
	final EnterpriseListAdapter2 adapter;
	private final boolean expanded;
	private final int groupPosition;
	
	GroupExpandListener(EnterpriseListAdapter2 adapter,boolean expanded,int groupPosition) {
		this.adapter = adapter;
		this.expanded = expanded;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onClick(View arg0) {
		//是否闭合，0表示闭合，1表示展开
		Logger.printToStdout("groupData.size():" + adapter.groups.size());
		// expanded is the row's state when this listener was built, so a collapsed row (false)
		// gives flag 1 and expands.
		int flag = expanded?0:1;
		//先从本地数据库载入此部门下联系人，有子项就展开，没有就向服务器请求
		if(flag == 1){
			Logger.printToStdout("group:"+this.groupPosition+",expand");
			// The count is read before the local staff are merged, so a department whose staff
			// were only now loaded from the database still triggers a server request.
			int cnt = adapter.getChildrenCount(groupPosition);
			GroupInfoBean gib = (GroupInfoBean)adapter.getGroup(groupPosition);
			int enterpriseId = gib.getEnterpriseId();
			String no = gib.getNo();
			int token = UMerCache.getInstance().getSelf().getUserId();
			// 转义单引号，避免部门编号破坏查询条件
			String selector = "enterpriseId==" + enterpriseId + " and groupNo=='" + String.valueOf(no).replace("'", "''") + "'";

			List<StaffInfoBean> staffs =  MyApp.database.findAllByWhere(StaffInfoBean.class, selector);
			for(StaffInfoBean s:staffs){
				adapter.updateStaff(s);
			}
			
			// Because a count is never negative, the else-if branch covers every case where the
			// count is not positive.
			if(cnt > 0){
				//展开
				adapter.activity.expandGroupAt(groupPosition);
			}else if(cnt == 0){
				adapter.selectedGroup = groupPosition;
				adapter.activity.app.protocolBi.staffInfoProtocol.sendGetStaff(token, enterpriseId, no);
			}
		}else{
			Logger.printToStdout("group:"+this.groupPosition+",collapse");
			adapter.activity.collapseGroupAt(groupPosition);
		}
		
	}

}
