/*
 * Checks the password form, then sends the change request and queues message 2 on the activity's
 * handler 15 seconds ahead as a timeout. The reply handling decides whether that timeout is
 * removed.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.view.View;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class ChangePasswordClickListener implements View.OnClickListener {

    final ModifyPassword passwordActivity;
	
	ChangePasswordClickListener(ModifyPassword passwordActivity) {
		this.passwordActivity = passwordActivity;
	}
	
    @Override
	public void onClick(View view) {
		String oldPassword = passwordActivity.oldPasswordInput.getText()
				.toString();
		String newPassword = passwordActivity.newPasswordInput.getText()
				.toString();
		// Outside MODE_RESET the old password is required. In reset mode only the new one is
		// checked, so an empty old password is sent as it is.
		if (passwordActivity.mode != ModifyPassword.MODE_RESET && StringUtils.isEmpty(oldPassword)) {
		    UiUtils.showShortToast(passwordActivity.context, "请输入原密码");
		    passwordActivity.oldPasswordInput.requestFocus();
		} else if (StringUtils.isEmpty(newPassword)) {
			UiUtils.showShortToast(passwordActivity.context, "请输入新密码");
		    passwordActivity.newPasswordInput.requestFocus();
		} else {
	        // The dialog is shown before the request goes out, and the handler dismisses it on
	        // whichever message arrives first.
	        passwordActivity.progressDialog = new ProgressDialog(passwordActivity.context);
            passwordActivity.progressDialog.setTitle("提示");
            passwordActivity.progressDialog.setMessage("正在修改密码...");
            passwordActivity.progressDialog.show();
			passwordActivity.app.protocolBi.departmentProtocol.sendModifyPassword(
			        passwordActivity.userId,
					oldPassword, newPassword);
            // Message 2 is the timeout signal and waits 15000 ms in the queue unless a reply
            // removes it first.
            passwordActivity.handler.sendEmptyMessageDelayed(2, 15000L);
		}
	}
	
}
