/*
 * Turns registration replies into dialogs on the main thread. Message 0 shows text from the reply,
 * 1 confirms registration and shows the organisation id, and 2 confirms a change. Only the confirm
 * buttons of those dialogs lead on, to login or to finishing the activity.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

class RegisterResultHandler extends Handler {

	final ConfigEnterpriseActivity1 activity;
	
	RegisterResultHandler(ConfigEnterpriseActivity1 activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// The soft keyboard is hidden first for every message, including codes the switch ignores.
		activity.setSoftInputVisible(activity.getCurrentFocus(), false);
		switch (msg.what) {
		default:
			break;
		case 0:
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();
            UiUtils.showShortToast(activity.context, msg.obj.toString());
			break;
		case 1:
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();
			AlertDialog.Builder registSuccessDialog = new AlertDialog.Builder(
                    activity.context);
			registSuccessDialog.setTitle("提示");
			// The organisation id is read from activity.enterpriseInfo, so the reply must have
			// stored it there before message 1 arrives.
			registSuccessDialog.setMessage("注册成功，组织号为:"
                    + activity.enterpriseInfo.getOrgId());
			registSuccessDialog.setNegativeButton("确定",
                    new OrgLoginClickListener(this));
			registSuccessDialog.show();
			break;
		case 2:
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();
			AlertDialog.Builder changeSuccessDialog = new AlertDialog.Builder(
                    activity.context);
			changeSuccessDialog.setTitle("提示");
			changeSuccessDialog.setMessage("修改成功！");
			// Case 2 is last in the switch, so having no break cannot fall into another case.
			changeSuccessDialog.setNegativeButton("确定",
                    new FinishClickListener2(this));
			changeSuccessDialog.show();
		}
	}
	
}
