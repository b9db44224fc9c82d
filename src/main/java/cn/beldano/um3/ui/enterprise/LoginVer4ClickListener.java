/*
 * Login button handler for the version-4 screen. It hides the keyboard and requires a password
 * only while token auth is off. For a positive org id it sends a tax login through the session
 * protocol with the cached user's id and type 3, arms timeout message 3 for 15 seconds and shows a
 * progress dialog.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.UiUtils;

import static cn.beldano.um3.toolKits.StringUtil.isEmpty;

class LoginVer4ClickListener implements View.OnClickListener {
    final EnterpriseLogin_Ver4 owner;

    LoginVer4ClickListener(EnterpriseLogin_Ver4 owner) {
        this.owner = owner;
    }

    @Override public void onClick(View v) {

        owner.setSoftInputVisible(v, false);
        String password = owner.presenter.passwordInput.getText().toString();
        // When MyApp.tokenAuthEnabled is set, an empty password is let through and sent as it is.
        if ((!MyApp.tokenAuthEnabled && isEmpty(password))) {
            UiUtils.showShortToast(owner.context, "请输入登录密码！");
        } else {

            if (owner.orgId > 0) {
                owner.app.protocolBi.sessionProtocol.sendTaxLogin(owner.orgId,
                        UMerCache.getInstance().getSelf().getUserId(), 3, owner.token, password, "");
                owner.handler.sendEmptyMessageDelayed(3, 15 * 1000);
                owner.progressDialog = new ProgressDialog(owner.context);
                owner.progressDialog.setMessage("正在登录...");
                owner.progressDialog.show();
            } else {
                UiUtils.showShortToast(owner.context, "组织数据异常，请重选组织");
            }
        }
    }
}
