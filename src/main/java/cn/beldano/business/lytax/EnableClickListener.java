/*
 * Follows the disable path with enabled set to true. Built-in items store 1 in their preference
 * and close immediately, while server items ask manageModelProtocol to enable the id and wait for
 * onResult or the 30-second timeout.
 */
package cn.beldano.business.lytax;

import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.MoreApp_UmTax;

class EnableClickListener implements View.OnClickListener {
	final DetailView owner;
	EnableClickListener(DetailView Owner) {
		owner =Owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.showProgress("正在启用...");
		if(owner.owner.item.getLocalItemType()>0){
			owner.owner.saveState(owner.owner.item,true);
			UiUtils.showShortToast(owner.owner.context, "操作成功!");
			if(MoreApp_UmTax.instance!=null){
				MoreApp_UmTax.instance.needRefresh =true;
			}
			if(owner.owner.progressDialog.isShowing()){
				owner.owner.progressDialog.dismiss();
			}
			owner.owner.finish();
		}else{
			owner.owner.handler.sendEmptyMessageDelayed(-1, 30*1000);
			owner.owner.app.manageModelProtocol.sendManageState(owner.owner.item.getId(), true);
		}
	}
}
