/*
 * Saves each group received with result 0. While an enterprise is logged in, it also broadcasts
 * the group as dtype AddressGetGroup if it belongs to the current enterprise. A group from another
 * enterprise is still saved, and a broadcast still goes out carrying an empty list.
 */
package cn.beldano.umlx.data.backstage;

import android.content.Intent;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.protocol.enterprise.GetGroupCallback;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

class GroupUpdateListener implements GetGroupCallback {
	
	final GroupListenerRegistry registry;

	GroupUpdateListener(GroupListenerRegistry registry){
		this.registry = registry;
	}
	
	@Override
	public void onGroup(int result, GroupInfoBean group, int index, int total) {
		
		if(result == 0){
			FinalDb db = MyApp.database;
			
			if(!registry.cleared){
				registry.cleared = true;
			}
			Logger.error("Group:"+group.toString());
			// Upsert keyed on group number and enterpriseId; single quotes are doubled for the SQL
			// literal, so O'Neil becomes 'O''Neil'.
			List<GroupInfoBean> exists = db.findAllByWhere(GroupInfoBean.class, "no=='"+String.valueOf(group.getNo()).replace("'", "''")+"' and enterpriseId=="+group.getEnterpriseId() );
			if(exists.size() > 0 ){
				group.setId( exists.get(0).getId() );
				db.update(group);
			}else{
				db.save(group);
			}
			// Without a logged-in enterprise, the group is only stored and nothing is broadcast.
			if ( MyApp.instance.enterpriseLoggedIn && MyApp.instance.enterpriseInfo != null ) {
				// 只显示当前企业的部门
				int currentOrgId = MyApp.instance.enterpriseInfo.getOrgId();
				
				if ( group.getEnterpriseId() == currentOrgId )
					registry.groups.add(group);
				Logger.info( "backstorg", "group size:" + registry.groups + ",total:" + total );
				
				Intent intent = new Intent("cn.beldano.umlx.data.backstage.filter");
				intent.putExtra("dtype", DataBus.Type.AddressGetGroup);
				intent.putExtra("result", result);
				// The version extra carries the callback's index argument.
				intent.putExtra("version", index);
				// A copy is sent because the shared list is cleared right after the broadcast.
				intent.putExtra("data", new ArrayList<GroupInfoBean>(registry.groups));
				intent.putExtra("count", total);
				UMService.instance.sendBroadcast(intent, "cn.beldano.umlx.data.backstage.filter");
				registry.groups.clear();
			}
		}
		
	}

}
