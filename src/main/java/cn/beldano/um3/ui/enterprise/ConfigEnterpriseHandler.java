/*
 * Reports the result of enterprise registration on the handler's thread, hiding the soft keyboard
 * first. A what of 1 dismisses the progress dialog and shows the new orgId in a dialog whose
 * button uses FinishOnClickListener. A what of 0 dismisses any progress dialog and shows msg.obj
 * as a toast.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.AlertDialog;
import android.os.Handler;

import cn.beldano.um3.toolKits.UiUtils;

class ConfigEnterpriseHandler extends Handler{
	
	final ConfigEnterpriseActivity activity;
	
	ConfigEnterpriseHandler(ConfigEnterpriseActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(android.os.Message msg) {
		//hide soft input
		activity.setSoftInputVisible(activity.getCurrentFocus(), false);
		switch(msg.what){
		case 1://success
			activity.progressDialog.dismiss();
			AlertDialog.Builder dialog=new AlertDialog.Builder(activity.context);
			dialog.setMessage("注册成功，企业号为:"+activity.enterpriseInfo.getOrgId());
			dialog.setNegativeButton("确定", new FinishOnClickListener(this));
			dialog.show();
			
			break;
		case 0://fail
			if(activity.progressDialog!=null){
				activity.progressDialog.dismiss();
			}
			// A failure message must carry a non-null obj, because its text becomes the toast.
			UiUtils.showShortToast(activity.context, msg.obj.toString());
			break;
		}
	}
}
