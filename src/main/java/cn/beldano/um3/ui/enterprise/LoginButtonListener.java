/*
 * Handles the login button: it hides the keyboard, checks that a password was typed and an
 * enterprise is selected, then sends the tax login request and shows a progress dialog while it
 * waits.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class LoginButtonListener implements android.view.View.OnClickListener {
    final EnterpriseLoginDialog owner;

    LoginButtonListener(EnterpriseLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String pwd = owner.loginViews.passwordInput.getText().toString();
        // An empty password, or a currentOrgId of -1, only shows a toast, and no request is sent.
        if (StringUtils.isEmpty(pwd)) {
            UiUtils.showShortToast(owner.context, "请输入密码！");
        } else if (owner.currentOrgId != -1) {
            // The reply arrives in the dialog's onTaxLogin.
            owner.app.protocolBi.sessionProtocol.sendTaxLogin(
                    owner.currentOrgId,
                    UMerCache.getInstance().getSelf().getUserId(), //userid
                    3, //type
                    owner.userPhone,
                    pwd, //密码
                    ""
            );
            // Message 3 is the 15 second login timeout. It is cancelled on success, or when the
            // progress dialog closes.
            owner.handler.sendEmptyMessageDelayed(3, 15000L);
            owner.progressDialog = new ProgressDialog(owner.context);
            owner.progressDialog.setMessage("正在登录...");
            // Any close of this progress dialog, by error, success or user cancel, clears the
            // pending timeout messages.
            owner.progressDialog.setOnDismissListener(owner.dismissListener);
            owner.progressDialog.show();
        } else {
            UiUtils.showShortToast(owner.context, "企业数据异常，请重选企业");
        }

    }
}
