/*
 * Runs AddressPopupMenu's messages: 1 merges a received organization and resizes a visible popup
 * by the same height rule as initView, and 2 shows the fetch-timeout toast.
 */
package cn.beldano.um3.ui.view;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.um3.toolKits.UiUtils;

class MenuHandler extends Handler{
 
	final AddressPopupMenu menu;
	MenuHandler(final AddressPopupMenu menu){
		this.menu=menu;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		// Each result cancels the pending timeout, so the toast appears only if nothing arrives
		// within 15 s.
		case 1:
			//收到一个组织信息
			menu.handler.removeMessages(2);
			EnterpriseSimpleBean bean=(EnterpriseSimpleBean)msg.obj;
			menu.adapter.updateItem(bean);
			if(menu.popup!=null&&menu.popup.isShowing()){
				
				if(menu.enterprises.size()<6){
					menu.popup.update(menu.popupWidth,menu.itemHeight*(menu.enterprises.size()+1)+20);
				}else{
					menu.popup.update(menu.popupWidth,menu.itemHeight*6);
				}
				 
			}
			break;
		case 2:
			UiUtils.showShortToast(menu.context, "获取组织信息超时");
			break;
		}
		
	}

}
