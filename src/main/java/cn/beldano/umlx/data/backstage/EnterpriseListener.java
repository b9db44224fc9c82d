/*
 * Callback that stores each enterprise received with result 0 in the local database and
 * rebroadcasts it with dtype AddressGetEnterpriseList; other results are ignored.
 */
package cn.beldano.umlx.data.backstage;

import android.content.Intent;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.um3.protocol.enterprise.GetEnterpriseCallback;
import cn.beldano.um3.service.UMService;

import java.util.List;

import net.tsz.afinal.FinalDb;

class EnterpriseListener implements GetEnterpriseCallback {
	
	final ViewListenerRegistry registry;

	EnterpriseListener(ViewListenerRegistry registry){
		this.registry = registry;
	}
	
	@Override
	public void onEnterprise(int type, int result,
			EnterpriseSimpleBean enterpriseSimpleBean) {
		
		try {
			if(result == 0){
				FinalDb db = MyApp.database;
				
				// Runs once per registry instance: the first successful callback calls
				// deleteByWhere on the enterprise table, and later callbacks skip it.
				if(!registry.cleared){
					db.deleteByWhere(EnterpriseSimpleBean.class, "");
					registry.cleared = true;
				}
				// Upsert keyed on orgId: an existing row lends its id so that update replaces it.
				List<EnterpriseSimpleBean> exists = db.findAllByWhere(EnterpriseSimpleBean.class, "orgId==" + enterpriseSimpleBean.getOrgId());
				if(exists.size() == 0){
					db.save(enterpriseSimpleBean);
				}else{
					enterpriseSimpleBean.setId( exists.get(0).getId() );
					db.update(enterpriseSimpleBean);
				}
				
				Intent intent = new Intent("cn.beldano.umlx.data.backstage.filter");
				intent.putExtra("dtype", DataBus.Type.AddressGetEnterpriseList);
				intent.putExtra("result", result);
				intent.putExtra("type", type);
				intent.putExtra("data", enterpriseSimpleBean);
				// The second argument is the receiver permission, so only receivers holding that
				// permission get the intent.
				UMService.instance.sendBroadcast(intent, "cn.beldano.umlx.data.backstage.filter");
			}
		} catch (Exception e) {
			// Any exception, including one from the database, is printed and the broadcast for
			// that callback is skipped.
			e.printStackTrace();
		}
		}
	}
