/*
 * Turns result codes posted to the detail activity's handler into a toast. On success it also
 * flags the menu screen for refresh and closes the page.
 */
package cn.beldano.business.lytax;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.MoreApp_UmTax;

class DetailHandler extends Handler {
	final ManageModelDetailActivity owner;
	DetailHandler(ManageModelDetailActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(owner.progressDialog.isShowing()){
			// a result arrived, so drop the pending timeout
			owner.handler.removeMessages(-1);
			owner.progressDialog.dismiss();
		}
		// Code -1 comes from the delayed timeout message, and 0 and 1 come from onResult after the
		// server replies; any other code only dismisses the dialog.
		switch (msg.what) {
		case -1:
			UiUtils.showShortToast(owner.context, "网络超时!");
			break;
		case 0:
			UiUtils.showShortToast(owner.context, "操作失败!");
			break;
		case 1:
			UiUtils.showShortToast(owner.context, "操作成功!");
			if(MoreApp_UmTax.instance!=null){
				MoreApp_UmTax.instance.needRefresh =true;
			}
			owner.finish();
			break;
		}
	}

}
