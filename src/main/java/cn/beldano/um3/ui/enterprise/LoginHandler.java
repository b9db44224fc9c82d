/*
 * Handler that carries out the login's UI steps, driven by integer codes posted from the dialog
 * and its listeners. A login runs 1 to select an enterprise, then 2 on success, optionally
 * followed by 5 and 6 to fetch an HTTP token. Codes 3, 4 and 7 show timeout prompts, and -1 shows
 * errors. On completion it switches the main and address book screens into enterprise mode, then
 * detaches the callbacks and closes the dialog.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.beldano.http.HTTPUtils;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;
import cn.beldano.um3.ui.MainActivity;

import java.util.HashMap;
import java.util.List;

class LoginHandler extends Handler {
    final EnterpriseLoginDialog owner;

    LoginHandler(EnterpriseLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // The message text is carried in obj. Closing the progress dialog also clears pending
            // timeouts through its dismiss listener.
            case -1:
                // 错误提示
                UiUtils.showShortToast(owner.context, message.obj.toString());
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                break;
            // Shows again the progress dialog left from a previous login attempt; before any login
            // it is null and nothing appears.
            case 0:
                if (owner.progressDialog != null) {
                    owner.progressDialog.setOnDismissListener(owner.dismissListener);
                    owner.progressDialog.show();
                }
                break;
            case 1:
                // 企业列表已更新，选中第一个企业
                if (owner.enterpriseList != null && owner.enterpriseList.size() > 0) {
                    EnterpriseSimpleBean bean = owner.enterpriseList.get(0);
                    owner.currentEnterprise = bean;
                    owner.currentOrgId = bean.getOrgId();
                    String shortName = bean.getShortName();
                    if (StringUtils.isNotEmpty(shortName)) {
                        owner.loginViews.enterpriseIdView.setText(shortName);
                    } else {
                        owner.loginViews.enterpriseIdView.setText("" + owner.currentOrgId);
                    }

                    // A saved non-empty password ticks remember and fills in the password. A saved
                    // row without a password leaves the fields alone. With no saved row, a new row
                    // is inserted from the list entry.
                    List list = owner.db.findAllByWhere(EnterpriseInfoBean.class, "orgId=" + owner.currentOrgId);
                    Logger.info(owner.context, "本地企业号:{" + owner.currentOrgId + "}的企业数：" + list.size());
                    if (list.size() > 0) {
                        String pwd = ((EnterpriseInfoBean) list.get(0)).getPwd();
                        if (StringUtils.isNotEmpty(pwd)) {
                            Logger.info(owner.context, "--得到密码");
                            owner.loginViews.checkBox.setChecked(true);
                            owner.loginViews.passwordInput.setText(pwd);
                            break;
                        }

                        Logger.info(owner.context, "--加载完成列表 得到企业密码为空");
                        break;
                    }

                    owner.saveEnterpriseLocally(bean);
                    break;
                }

                // With an empty list, the label is cleared and no enterprise is selected, which
                // blocks the login button.
                Logger.info("elist size is zero.");
                owner.loginViews.enterpriseIdView.setText("");
                owner.currentOrgId = -1;
                break;
            case 2: {
                // 登录成功
                owner.handler.removeMessages(3);
                // tokenTag comes from the selected enterprise's remark: "1" turns on
                // tokenAuthEnabled, "2" turns on telAuthEnabled, and anything else, including
                // non-numeric text such as "abc", stays 0.
                int tokenTag = 0;
                if (owner.currentEnterprise.getRemark() != null && owner.currentEnterprise.getRemark().length() > 0) {
                    try {
                        tokenTag = Integer.parseInt(owner.currentEnterprise.getRemark());
                    } catch (Exception e) {
                        // 备注不是数字时保持 0
                    }
                }
                Logger.debug("EnterpriseLogin_Ver4 handle what 2 isGetTokenTag:" + tokenTag);
                owner.app.tokenTag = tokenTag;
                switch (tokenTag) {
                    case 1:
                        MyApp.tokenAuthEnabled = true;
                        // The org asks for an HTTP token: message 5 fetches it and message 6
                        // completes the login once it arrives.
                        if (StringUtils.isNotEmpty(owner.tokenUrl)) {
                            owner.handler.sendEmptyMessage(5);
                            return;
                        }
                        // With an empty tokenUrl, the token step is skipped and the login
                        // completes directly.
                        break;
                    case 2:
                        MyApp.telAuthEnabled = true;
                        break;
                    default:
                        break;
                }

                // Not reached on the token path, where the progress dialog stays up until message
                // 6 or 7.
                owner.progressDialog.dismiss();
                owner.app.enterpriseLoggedIn = true;
                // Stores the logged-in orgId, taken from the info that onTaxLogin set before
                // posting this message.
                owner.app.putLong("LastOrg", (long) owner.app.enterpriseInfo.getOrgId());
                // The screen updates run only for the static instances that currently exist.
                if (MainActivity.instance != null) {
                    MainActivity.instance.switchTab(2);
                    MainActivity.instance.updateEnterpriseTab();
                    if (AddressBookActivity_Ver3.instance != null) {
                        AddressBookActivity_Ver3.instance.groupRequested = false;
                        AddressBookActivity_Ver3.instance.isEnterprise = true;
                        AddressBookActivity_Ver3.instance.updateEnterpriseUi();
                        AddressBookActivity_Ver3.instance.showContactList(false);
                        AddressBookActivity_Ver3.instance.switchToEnterpriseMode();
                        // fromPage is handed to the address book as its resetCounter.
                        AddressBookActivity_Ver3.instance.resetCounter = owner.fromPage;
                        AddressBookActivity_Ver3.instance.fromAddressBook = false;
                    }
                }

                // Callbacks are removed before the dialog closes.
                owner.unregisterListeners();
                owner.dismiss();
                break;
            }
            case 3: {
                // 登录超时
                owner.dismissProgress();
                // Drops any further queued copy so that only one prompt shows.
                owner.handler.removeMessages(3);
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                builder.setTitle("提示");
                builder.setMessage("登录超时，是否重试？");
                builder.setNegativeButton("取消", null);
                // Retry taps the login button again, which repeats its checks and sends a new
                // request.
                builder.setNeutralButton("重试", new RetryLoginListener(this));
                builder.show();
                break;
            }
            case 4: {
                // 获取企业列表超时
                owner.dismissProgress();
                owner.handler.removeMessages(4);
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                builder.setTitle("提示");
                builder.setMessage("获取企业列表超时，是否重试？");
                builder.setNegativeButton("取消", null);
                // Retry calls showProgress, which requests the list again.
                builder.setNeutralButton("重试", new RetryListListener(this));
                builder.show();
                break;
            }
            case 5: {
                // 申请令牌
                HashMap<String, String> params = new HashMap<String, String>();
                String pwd = owner.loginViews.passwordInput.getText().toString();
                String username = UMerCache.getInstance().getSelf().getPhone();

                params.put("type", "1");
                params.put("dllx", "3");
                params.put("username", username);
                params.put("password", pwd);
                owner.app.httpUtils.request(owner.context, HTTPUtils.RequestType.HttpClientPost, owner.tokenUrl, params, 0);
                // Message 7 is the 15 second token timeout, cancelled when the token arrives.
                owner.handler.sendEmptyMessageDelayed(7, 15000L);
                break;
            }
            case 6:
                // 已取得令牌
                owner.dismissProgress();
                owner.handler.removeMessages(7);
                // An empty token only closes the progress dialog, and the login dialog stays open.
                if (owner.app.httpToken.length() > 0) {
                    owner.app.enterpriseLoggedIn = true;
                    owner.app.putLong("LastOrg", (long) owner.app.enterpriseInfo.getOrgId());
                    if (MainActivity.instance != null) {
                        MainActivity.instance.switchTab(2);
                        MainActivity.instance.updateEnterpriseTab();
                        if (AddressBookActivity_Ver3.instance != null) {
                            AddressBookActivity_Ver3.instance.updateEnterpriseUi();
                            AddressBookActivity_Ver3.instance.showContactList(false);
                            AddressBookActivity_Ver3.instance.switchToEnterpriseMode();
                            AddressBookActivity_Ver3.instance.fromAddressBook = false;
                        }
                    }

                    owner.unregisterListeners();
                    owner.dismiss();
                }
                break;
            case 7:
                // 获取令牌超时
                owner.dismissProgress();
                UiUtils.showShortToast(owner.context, "获取令牌超时");
                break;
            default:
                break;
        }
    }
}
