/*
 * Stores each staff member received with result 0, keyed by phone, enterprise and group number,
 * and rebroadcasts it as dtype AddressGetStaff; other results are ignored.
 */
package cn.beldano.umlx.data.backstage;

import android.content.Intent;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.protocol.enterprise.StaffListener;
import cn.beldano.um3.service.UMService;

import java.util.List;

import net.tsz.afinal.FinalDb;

class StaffUpdateListener implements StaffListener {
	
	final StaffListenerRegistry registry;

	StaffUpdateListener(StaffListenerRegistry registry){
		this.registry = registry;
	}
	
	@Override
	public void onStaff(int result, int dn, int version, StaffInfoBean staff,
			int count) {
		
		if(result == 0){
			FinalDb db = MyApp.database;
			// dn is the enterprise id: it is written onto the bean, used in the lookup and sent as
			// the orgid extra.
			staff.setEnterpriseId(dn);
			if(!registry.cleared){
				registry.cleared = true;
			}
			// Upsert, with quotes in phone and groupNo doubled so the SQL string literals stay
			// intact.
			List<StaffInfoBean> exists = db.findAllByWhere(StaffInfoBean.class, "phone=='"+String.valueOf(staff.getPhone()).replace("'", "''")+"' and enterpriseId=="+dn + " and groupNo=='" + String.valueOf(staff.getGroupNo()).replace("'", "''") + "'");
			if(exists.size() >0){
				staff.setId( exists.get(0).getId() );
				db.update(staff);
			}else{
				db.save(staff);
			}
			Intent intent = new Intent("cn.beldano.umlx.data.backstage.filter");
			intent.putExtra("dtype", DataBus.Type.AddressGetStaff);
			intent.putExtra("result", result);
			intent.putExtra("orgid", dn);
			intent.putExtra("version", version);
			intent.putExtra("data", staff);
			intent.putExtra("count", count);
			UMService.instance.sendBroadcast(intent, "cn.beldano.umlx.data.backstage.filter");
		}
		
	}
	
	
}
