/*
 * Unpacks a data-bus intent into result, type and an EnterpriseSimpleBean and hands them to
 * AddressPopupMenu.onEnterpriseResult; missing int extras default to -1.
 */
package cn.beldano.um3.ui.view;

import android.content.Intent;

import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.umlx.data.backstage.IntentCallback;

class PopupResultReceiver implements IntentCallback{
 
	final AddressPopupMenu menu;
	PopupResultReceiver(final AddressPopupMenu menu){
		this.menu=menu;
	}
	
	
	@Override
	public void onDataReceived(Intent intent) {
		// 获取服务中发过来的信息，解析后回调
		int result=intent.getIntExtra("result", -1);
		int type=intent.getIntExtra("type", -1);
		EnterpriseSimpleBean data=(EnterpriseSimpleBean)intent
				.getSerializableExtra("data");
		menu.onEnterpriseResult(type, result,data);
	}

}
