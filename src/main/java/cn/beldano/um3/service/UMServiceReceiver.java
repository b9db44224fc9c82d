/*
 * Routes each broadcast to the IntentCallback that UMService registered for the intent's dtype
 * extra. It logs an error when no callback is registered for that type or the registered one is
 * null.
 */
package cn.beldano.um3.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.data.backstage.DataBus;
import cn.beldano.umlx.data.backstage.IntentCallback;

public class UMServiceReceiver extends BroadcastReceiver {

	final UMService service;
	
	public UMServiceReceiver(UMService service){
		
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The dtype extra must be a DataBus.Type; any other serializable type makes this cast
		// throw.
		DataBus.Type dtype = (DataBus.Type)intent.getSerializableExtra("dtype");
		Logger.info("UMService get BroadCast Data,which type is "+dtype);
		if(service.dataBusListeners.containsKey(dtype)){
			
			IntentCallback  callback = service.dataBusListeners.get(dtype);
			if(callback!=null){
				Logger.info("UMService DataBroadCast callBack to listener.");
				callback.onDataReceived(intent);
			}else{
				Logger.error("UMService", "类型" + dtype + "的监听回调会NULL");
			}
			
		}else{
			Logger.error("UMService", "收到一个未注册监听的后台广播数据类型");
		}
	}

}
