/*
 * Login button handler for the version-3 enterprise login screen. It hides the keyboard and
 * rejects an empty password. For a positive org id it sends the member login request, arms a
 * 15-second timeout message and shows a progress dialog.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;

import static cn.beldano.um3.toolKits.StringUtil.isEmpty;

class LoginVer3ClickListener implements View.OnClickListener {
    final EnterpriseLogin_Ver3 owner;

    LoginVer3ClickListener(EnterpriseLogin_Ver3 owner) {
        this.owner = owner;
    }

    @Override public void onClick(View v) {
        owner.setSoftInputVisible(v, false);
        String password = owner.presenter.passwordInput.getText().toString();
        if (isEmpty(password)) {
            UiUtils.showShortToast(owner.context, "请输入登录密码！");
        } else {
            if (owner.orgId > 0) {
                //   登录
                owner.app.protocolBi.enterpriseMemberProtocol.login(owner.userId, owner.orgId, owner.token, password);
                // Message 3 fires after 15000 ms unless the login handler removes it on success or
                // error; when it fires, it offers a retry.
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
