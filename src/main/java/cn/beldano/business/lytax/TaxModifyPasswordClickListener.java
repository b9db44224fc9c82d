/*
 * Handles the tap that submits a new password on the TaxModifyPassword screen. It reads the
 * new-password field and, if the field is empty, shows a toast and refocuses the field. Otherwise
 * it posts the credentials and opens a progress dialog, which TaxModifyPasswordHandler dismisses
 * when it handles a result message.
 */
package cn.beldano.business.lytax;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;

import cn.beldano.http.HTTPUtils.RequestType;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.HashMap;

class TaxModifyPasswordClickListener implements OnClickListener{
	final TaxModifyPassword activity;
	
	TaxModifyPasswordClickListener(TaxModifyPassword activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String pwd = activity.newInput.getText().toString();
		if(StringUtils.isEmpty(pwd)){
			UiUtils.showShortToast(activity.context, "请输入新密码");
			activity.newInput.requestFocus();
		}else{
			String url = "https://203.0.113.1:7979/ydsw/GSJ/GSJ_YDSW_LOGIN_SJ_NAVIGATE?type="+activity.mode;
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("username", activity.enterpriseId + "");
			param.put("password", pwd + "");
			// The + "" appends turn each value into a string, so a null enterpriseId is sent as
			// the text "null". The dllx parameter is always "2".
			param.put("dllx", 2 + "");
			
			Logger.warn("pwd param username:"+param.get("username"));
			
			activity.app.httpUtils.sendRequest(activity.context, RequestType.HttpClientPost, url, param, 0);
			// The dialog is stored on the activity rather than kept local, because the handler
			// dismisses it through that field.
			activity.progressDialog = new ProgressDialog(activity.context);
			activity.progressDialog.setTitle("提示");
			activity.progressDialog.setMessage("正在修改密码...");
			activity.progressDialog.show();
		}
	}
}
