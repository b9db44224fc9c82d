/*
 * Turns result messages on the password screen into user feedback. Each message first dismisses
 * any open progress dialog and removes queued what == 2 messages. Code 0 then shows the text in
 * msg.obj, 1 reports success and closes the screen, 2 reports a timeout and -1 reports a failure.
 */
package cn.beldano.business.lytax;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

class TaxModifyPasswordHandler extends Handler{
	final TaxModifyPassword activity;

	TaxModifyPasswordHandler(TaxModifyPassword activity){
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg){
		if(activity.progressDialog!=null && activity.progressDialog.isShowing()){
			 activity.progressDialog.dismiss();
			}
		// drop the pending timeout message
		activity.handler.removeMessages(2);
		// Any other what value only dismisses the dialog and shows nothing.
		switch(msg.what){
		case 0:
			// Case 0 needs a non-null msg.obj, or toString throws here.
			UiUtils.showShortToast(activity.context, msg.obj.toString());
			break;
		case 1:
			UiUtils.showShortToast(activity.context, "修改成功！");
			activity.finish();
			break;
		case 2:
			UiUtils.showShortToast(activity.context, "网络响应超时！");
			break;
		case -1:
			UiUtils.showShortToast(activity.context, "修改失败！");
			break;
		}
	}
}
