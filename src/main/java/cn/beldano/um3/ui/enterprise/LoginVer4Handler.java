/*
 * Main-thread handler that drives the version-4 enterprise login screen by message code. Code 1
 * restores the stored password and may click login automatically. Code 2 is the login success: it
 * reads the org's remark as a token tag and either finishes the login at once or first fetches an
 * HTTP token through code 4. Code 5 completes the login once that token has arrived, codes 3 and 6
 * are the login and token timeouts, and code -1 shows an error. The codes must match those posted
 * by LoginVer4ClickListener and TokenResponseCallback.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.beldano.http.HTTPUtils;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;
import cn.beldano.um3.ui.MainActivity;
import cn.beldano.um3.ui.MessageActivity_Ver3;

import java.util.HashMap;
import java.util.List;

import static cn.beldano.um3.toolKits.LogUtil.info;
import static cn.beldano.um3.toolKits.LogUtil.printToStdout;
import static cn.beldano.um3.toolKits.StringUtil.isNotEmpty;

class LoginVer4Handler extends Handler {
    final EnterpriseLogin_Ver4 owner;

    LoginVer4Handler(EnterpriseLogin_Ver4 owner) {super();this.owner = owner;}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: {
                //关闭登录超时计时器
                owner.handler.removeMessages(3);
                // The remark is parsed as an integer tag, and a null, empty or non-numeric remark
                // gives 0. For example, remark "1" gives 1 and "abc" gives 0.
                int isGetTokenTag = 0;
                if (owner.org.getRemark() != null && owner.org.getRemark().length() > 0) {
                    try {
                        isGetTokenTag = Integer.parseInt(owner.org.getRemark());
                    } catch (Exception ee) {
                        isGetTokenTag = 0;
                    }
                }

                printToStdout("EnterpriseLogin_Ver4 handle what 2 isGetTokenTag:" + isGetTokenTag);

                owner.app.tokenTag = isGetTokenTag;
                // For tag 1 with a token URL, the early return leaves the progress dialog open and
                // skips the login bookkeeping below until message 5. Tag 1 without a URL, tag 2,
                // and any other tag fall through and finish now. The two static flags are set here
                // and are not cleared here.
                switch (owner.app.tokenTag) {
                    case 1:
                        MyApp.tokenAuthEnabled = true;
                        // The org asks for an HTTP token: message 4 fetches it and message 5
                        // completes the login once it arrives.
                        if (isNotEmpty(owner.tokenUrl)) {
                            owner.handler.sendEmptyMessage(4);
                            return;
                        }
                        break;
                    case 2:
                        MyApp.telAuthEnabled = true;
                        break;
                }
                owner.dismissProgress();
                owner.app.enterpriseLoggedIn = true;
                // The cached user's name and the typed password are kept on the app together with
                // login type 3, the same type the click listener sends.
                String username = UMerCache.getInstance().getSelf().getUsername();
                String password = owner.presenter.passwordInput.getText().toString();
                owner.app.loginUsername = username;
                owner.app.loginPassword = password;
                owner.app.loginType = 3;
                //保存最后登陆的企业。
                if (owner.app.enterpriseInfo.getOrgId() != owner.app.taxCode) {//不是同一个企业
                    owner.app.taxType = MyApp.TaxType.unlogin;
                }
                owner.app.putLong("LastOrg", (long) owner.app.enterpriseInfo.getOrgId());
                // Each screen is updated only when its static instance exists. resetCounter takes
                // this screen's index before resetOrgState runs, and fromAddressBook is cleared
                // last.
                if (MainActivity.instance != null) {
                    MainActivity.instance.switchTab(2);
                    MainActivity.instance.updateEnterpriseTab();
                    if (AddressBookActivity_Ver3.instance != null) {
                        AddressBookActivity_Ver3.instance.groupRequested = false;
                        AddressBookActivity_Ver3.instance.isEnterprise = true;
                        AddressBookActivity_Ver3.instance.updateEnterpriseUi();
                        AddressBookActivity_Ver3.instance.showContactList(false);
                        AddressBookActivity_Ver3.instance.switchToEnterpriseMode();
                        AddressBookActivity_Ver3.instance.resetCounter = owner.index;
                        AddressBookActivity_Ver3.instance.resetOrgState();
                        AddressBookActivity_Ver3.instance.fromAddressBook = false;

                    }

                    if (MessageActivity_Ver3.instance != null) {

                    }
                }

                owner.finish();

                break;
            }
            case 3: {
                // Login timeout, posted 15 s after the click. The retry button closes the dialog
                // and clicks login again through RetryDismissListener, which arms a fresh timeout.
                owner.dismissProgress();
                //关闭登录超时限制计时器
                owner.handler.removeMessages(3);

                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                builder.setTitle("提示");
                builder.setMessage("登录超时，是否重试？");
                builder.setNegativeButton("取消", null);
                builder.setNeutralButton("重试", new RetryDismissListener(this));
                builder.show();

                break;
            }
            case 1: {

                // orgId is refreshed from org before the lookup, so later login clicks send the
                // shown org's id. Only the first stored row for that id is used.
                owner.orgId = owner.org.getOrgId();
                List<EnterpriseInfoBean> eis = owner.db.findAllByWhere(EnterpriseInfoBean.class, "orgId=" + owner.orgId);
                info(owner.context, "本地企业号:{" + owner.orgId + "}的企业数：" + eis.size());
                //说明数据库里面有这个企业的登录密码，那么就应该自动填写，并勾选上“记住”“自动登录"
                if (eis.size() > 0) {

                    String pwd = eis.get(0).getPwd();
                    if (isNotEmpty(pwd)) {
                        boolean autoLogin = eis.get(0).getAutoLogin();//找出本登录企业的自动登录配置信息，并根据该信息进行自动
                        //此处如果得到 企业的信息不为空的当
                        owner.presenter.rememberCheck.setChecked(true);
                        owner.presenter.passwordInput.setText(pwd);
                        owner.presenter.autoLoginCheck.setChecked(autoLogin);

                        info(owner.context, "auto login:" + autoLogin);

                        // Auto-login performs a real click, so the click listener's password check
                        // and 15-second timeout apply as usual.
                        if (autoLogin) {
                            owner.presenter.loginButton.performClick();
                            owner.setSoftInputVisible(owner.getCurrentFocus(), false);
                        }

                    } else {
                        info(owner.context, "--加载完成列表 得到企业密码为空");
                    }
                }

                break;
            }
            case 4: {

                // Form fields posted to tokenUrl are type 1, dllx 3, the cached username and the
                // typed password, and the request uses callback id 0.
                final HashMap<String, String> map = new HashMap<String, String>();
                String password = owner.presenter.passwordInput.getText().toString();
                String username = UMerCache.getInstance().getSelf().getUsername();

                map.put("type", "1");
                map.put("dllx", "3");
                map.put("username", username);
                map.put("password", password);
                printToStdout("获取令牌开始>>>>>>>>>>>>>>>>>>");
                owner.app.httpUtils.sendRequest(owner.context, HTTPUtils.RequestType.HttpClientPost, owner.tokenUrl, map, 0);
                // Message 6 fires after 15000 ms unless TokenResponseCallback removes it after
                // parsing a token.
                owner.handler.sendEmptyMessageDelayed(6, 15 * 1000);

                break;
            }
            case 6: {
                // The token timeout only closes the progress dialog and shows a toast. It offers
                // no retry and leaves tokenAuthEnabled set.
                owner.dismissProgress();
                UiUtils.showShortToast(owner.context, "获取令牌超时");
                break;
            }

            case 5:
                owner.dismissProgress();
                owner.handler.removeMessages(6);
                //获取令牌之后登录：
                if (owner.app.httpToken.length() > 0) {
                    owner.app.enterpriseLoggedIn = true;
                    String username = UMerCache.getInstance().getSelf().getUsername();
                    String password = owner.presenter.passwordInput.getText().toString();
                    owner.app.loginUsername = username;
                    owner.app.loginPassword = password;
                    owner.app.loginType = 3;
                    if (owner.app.enterpriseInfo.getOrgId() != owner.app.taxCode) {//不是同一个企业
                        owner.app.taxType = MyApp.TaxType.unlogin;
                    }
                    owner.app.putLong("LastOrg", (long) owner.app.enterpriseInfo.getOrgId());
                    if (MainActivity.instance != null) {
                        MainActivity.instance.switchTab(2);
                        MainActivity.instance.updateEnterpriseTab();
                        // Unlike code 2, this path leaves groupRequested, isEnterprise,
                        // resetCounter and the org reset on the address-book screen untouched.
                        if (AddressBookActivity_Ver3.instance != null) {
                            AddressBookActivity_Ver3.instance.updateEnterpriseUi();
                            AddressBookActivity_Ver3.instance.showContactList(false);
                            AddressBookActivity_Ver3.instance.switchToEnterpriseMode();
                            AddressBookActivity_Ver3.instance.fromAddressBook = false;
                        }
                    }
                    owner.finish();
                }
                break;
            case -1: {
                // toString is called on msg.obj, so the sender must attach the error text. Only
                // the login timeout 3 is removed here; a pending token timeout 6 still fires.
                owner.handler.removeMessages(3);
                UiUtils.showShortToast(owner.context, msg.obj.toString());
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
            }
        }
    }
}
