/*
 * Main-thread handler that drives the version-3 enterprise login screen by message code. Code 1
 * fills the password and check boxes from the stored record for the current org and may start
 * auto-login. Code 2 marks the login done, saves the last org, and switches the main and
 * address-book screens into enterprise mode before finishing. Code 3 is the 15-second timeout that
 * offers a retry, and code -1 shows an error text. Codes 2, 3 and -1 each remove any pending
 * message 3, so the timeout cannot fire after a result.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;
import cn.beldano.um3.ui.MainActivity;

import java.util.List;

import static cn.beldano.um3.toolKits.LogUtil.info;
import static cn.beldano.um3.toolKits.StringUtil.isNotEmpty;

class LoginVer3Handler extends Handler {
    final EnterpriseLogin_Ver3 owner;

    LoginVer3Handler(EnterpriseLogin_Ver3 owner) {super();this.owner = owner;}

    @Override public void handleMessage(Message msg) {
        switch (msg.what){
            case 2: {
                owner.handler.removeMessages(3);
                owner.dismissProgress();
                owner.app.enterpriseLoggedIn = true;
                //保存最后登陆的企业。
                if (owner.app.enterpriseInfo.getOrgId() != owner.app.taxCode) {//不是同一个企业
                    owner.app.taxType = MyApp.TaxType.unlogin;
                }
                // The org id is widened to long for the LastOrg key.
                owner.app.putLong("LastOrg", (long) owner.app.enterpriseInfo.getOrgId());
                if (MainActivity.instance != null) {
                    MainActivity.instance.switchTab(2);
                    // The address-book screen is updated only when both static instances exist.
                    // resetCounter takes this screen's index before resetOrgState runs.
                    if (AddressBookActivity_Ver3.instance != null) {
                        AddressBookActivity_Ver3.instance.groupRequested = false;
                        AddressBookActivity_Ver3.instance.isEnterprise = true;
                        AddressBookActivity_Ver3.instance.updateEnterpriseUi();
                        AddressBookActivity_Ver3.instance.showContactList(false);
                        AddressBookActivity_Ver3.instance.switchToEnterpriseMode();
                        AddressBookActivity_Ver3.instance.resetCounter = owner.index;
                        AddressBookActivity_Ver3.instance.resetOrgState();
                    }
                }
                owner.finish();
                break;
            }
            case 3: {
                owner.dismissProgress();
                owner.handler.removeMessages(3);
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                builder.setTitle("提示");
                builder.setMessage("登录超时，是否重试？");
                builder.setNegativeButton("取消", null);
                builder.setNeutralButton("重试", new RetryLoginListener2(this));
                builder.show();
                break;
            }
            case 1: {
                // orgId is refreshed from org before the lookup, so a later login click sends the
                // id of the org now shown.
                owner.orgId = owner.org.getOrgId();
                List<EnterpriseInfoBean> eis = owner.db.findAllByWhere(EnterpriseInfoBean.class, "orgId=" + owner.orgId);
                info(owner.context,"本地企业号:{" + owner.orgId + "}的企业数：" + eis.size());
                if (eis.size() > 0) {
                    String pwd = eis.get(0).getPwd();
                    if (isNotEmpty(pwd)) {//密码头不为空的当
                        boolean autoLogin = eis.get(0).getAutoLogin();//找出本登录企业的自动登录配置信息，并根据该信息进行自动
                        //此处如果得到 企业的信息不为空的当
                        owner.presenter.rememberCheck.setChecked(true);
                        owner.presenter.passwordInput.setText(pwd);
                        owner.presenter.autoLoginCheck.setChecked(autoLogin);
                        info(owner.context,"auto login:" + autoLogin);
                        // Auto-login performs a real click on the login button, so it goes through
                        // the click listener's password check and timeout with the password just
                        // filled in.
                        if(autoLogin){
                            owner.presenter.loginButton.performClick();
                            owner.setSoftInputVisible(owner.getCurrentFocus(), false);
                        }
                    }else{
                        info(owner.context,"--加载完成列表 得到企业密码为空");
                    }
                }
                break;
            }
            case -1: {
                // toString is called on msg.obj, so the sender must attach the error text. The
                // progress dialog is dismissed directly here rather than through dismissProgress.
                owner.handler.removeMessages(3);
                UiUtils.showShortToast(owner.context, msg.obj.toString());
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
            }
        }

    }
}
