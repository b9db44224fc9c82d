/*
 * Handles the popup's create button: it closes the menu first, then opens the organization setup
 * screen with extra "type" true if the app is activated, else shows a toast asking to verify the
 * phone number.
 */
package cn.beldano.um3.ui.view;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.enterprise.ConfigEnterpriseActivity1;

class CreateEnterpriseClickListener implements View.OnClickListener{
	
	final AddressPopupMenu menu;
	CreateEnterpriseClickListener(final AddressPopupMenu menu){
		this.menu=menu;
	}
	
	@Override
	public void onClick(View v) {
		menu.dismiss();
		if(MyApp.instance.isActivated){
			Intent i=new Intent(menu.context,ConfigEnterpriseActivity1.class);
			i.putExtra("type", true);
			menu.context.startActivity(i);
		}else{
			UiUtils.showShortToast(menu.context, "要创建组织请先验证手机号!");
			
		}
		 
	}

}
