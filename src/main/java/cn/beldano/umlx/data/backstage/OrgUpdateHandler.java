/*
 * Applies incremental enterprise updates for staff and groups to the local database and
 * rebroadcasts them. Both callbacks act only on result 0 and switch on editType. Values 0 and 1
 * upsert the matching row, 2 deletes the first match, and any other value changes nothing but is
 * still broadcast. Staff changes are always broadcast as AddressGetStaff. Group changes are
 * broadcast as AddressGetGroup only while an enterprise is logged in, with the registry's groups
 * list used as a one-call buffer.
 */
package cn.beldano.umlx.data.backstage;

import android.content.Intent;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

class OrgUpdateHandler implements cn.beldano.um3.protocol.enterprise.OrgUpdateListener {

	final OrgUpdateRegistry registry;

	OrgUpdateHandler(OrgUpdateRegistry registry){
		this.registry = registry;
	}
	
	@Override
	public void onStaffInfo(int result, int editType, int orgid, int version,
			StaffInfoBean staff, int count) {
		Logger.error( "backstage GetOrgIdUpdateListener onStaffUpdate " );
		Logger.debug("result:"+result+",editType:"+editType+",orgid:"+orgid+",version:"+version+",count:"+count);
		// The bean must be non-null even when result is not 0, since toString runs before the
		// result check.
		Logger.debug("StaffInfoBean:" + staff.toString() );
		if(result == 0){
			FinalDb db = MyApp.database;
			// The enterprise id comes from orgid and is set before the lookup, so a saved row
			// carries it.
			staff.setEnterpriseId(orgid);
			if(!registry.groupCleared){
				registry.groupCleared = true;
            }
			// A staff row is identified by phone, enterprise and group number together, so the
			// same phone in two groups gives two rows; quotes in phone and groupNo are doubled for
			// the SQL literals.
			List<StaffInfoBean> exists = db.findAllByWhere( StaffInfoBean.class, "phone=='" + String.valueOf(staff.getPhone()).replace("'", "''") + "' and enterpriseId==" + orgid + " and groupNo=='"+String.valueOf(staff.getGroupNo()).replace("'", "''")+"'");
			switch ( editType ){
			case 0:
			case 1:
				if( exists.size() > 0 ){
					staff.setId( exists.get(0).getId() );
					db.update(staff);
				}else{
					db.save(staff);
				}
				break;
			case 2:
				if( exists.size() > 0 ){
					// Only the first matching row is deleted, and the broadcast below still
					// carries the staff bean with editType 2.
					db.delete( exists.get( 0 ) );
				}
				break;
			}
			
			Intent intent = new Intent("cn.beldano.umlx.data.backstage.filter");
			intent.putExtra("dtype", DataBus.Type.AddressGetStaff);
			intent.putExtra("editType", editType);
			intent.putExtra("result", result);
			intent.putExtra("orgid", orgid);
			intent.putExtra("version", version);
			intent.putExtra("data", staff);
			intent.putExtra("count", count);
			UMService.instance.sendBroadcast(intent, "cn.beldano.umlx.data.backstage.filter");
		}
	}

	@Override
	public void onGroupInfo(int result, int editType, GroupInfoBean group,
			int version, int total) {
		
		Logger.error( "backstage GetOrgIdUpdateListener onGroupUpdate " );
		Logger.debug("result:"+result+",editType:"+editType+",version:"+version+",total:"+total);
		Logger.debug("GroupInfoBean:" + group.toString() );
		
		if(result == 0){
			FinalDb db = MyApp.database;
			if(!registry.staffCleared){
				registry.staffCleared = true;
			}
			Logger.error("Group:"+group.toString());
			// Same key as in the full group download: group number plus enterpriseId.
			List<GroupInfoBean> exists = db.findAllByWhere(GroupInfoBean.class, "no=='"+String.valueOf(group.getNo()).replace("'", "''")+"' and enterpriseId=="+group.getEnterpriseId() );
			switch ( editType ){
			case 0:
			case 1:
				if( exists.size() > 0 ){
					group.setId( exists.get( 0 ).getId() );
					db.update(group);
				}else{
					db.save(group);
				}
				break;
			case 2:
				if( exists.size() > 0 ){
					db.delete( exists.get( 0 ) );
				}
				break;
			}
			
			if ( MyApp.instance.enterpriseLoggedIn && MyApp.instance.enterpriseInfo != null ) {
				// 只显示当前企业的部门
				int currentOrgId = MyApp.instance.enterpriseInfo.getOrgId();
				
				// A group from another enterprise is not added, so the broadcast then carries an
				// empty list.
				if ( group.getEnterpriseId() == currentOrgId )
					registry.groups.add(group);
				Logger.info( "backstorg", "group size:" + registry.groups + ",total:" + total );
				
				Intent intent = new Intent("cn.beldano.umlx.data.backstage.filter");
				intent.putExtra("dtype", DataBus.Type.AddressGetGroup);
				intent.putExtra("editType", editType);
				intent.putExtra("result", result);
				intent.putExtra("version", version);
				// Copied because the shared buffer is cleared right after the broadcast.
				intent.putExtra("data", new ArrayList<GroupInfoBean>(registry.groups));
				intent.putExtra("count", total);
				UMService.instance.sendBroadcast(intent, "cn.beldano.umlx.data.backstage.filter");
				registry.groups.clear();
			}
		}
	}

}
