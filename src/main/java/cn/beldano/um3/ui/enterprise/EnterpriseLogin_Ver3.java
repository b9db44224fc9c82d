/*
 * Handles the answer to an enterprise login made from a password form, shown only when the intent
 * carries an "ORG" bean. onCreate opens the enterprise database, reads the org and index extras
 * and builds the form and title. The login button's listener is attached in onResume.
 * onLoginResult reacts only to type 3: on success it stores the returned enterprise bean locally,
 * makes it the app's current enterprise and posts message 2. Any failure posts message -1 with a
 * text.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.um3.protocol.enterprise.EnterpriseLoginListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

import net.tsz.afinal.FinalDb;

@Deprecated
public class EnterpriseLogin_Ver3 extends BaseActivity implements EnterpriseLoginListener{
	
	Ver3PasswordHolder presenter;
	TitleBar titleBar;
	
	FinalDb db;
	ProgressDialog progressDialog;
	int index;
	/**
	 * Read once from the cached self user when the activity object is built.
	 */
	int userId = UMerCache.getInstance().getSelf().getUmid();
	String token = UMerCache.getInstance().getSelf().getToken();
	int orgId = -1;
	EnterpriseSimpleBean org = null;
	
	Handler handler = new LoginVer3Handler(this);
	
	String simpleName = getClass().getSimpleName();
	
	private void initOrg(){
		app = MyApp.instance;
		presenter = new Ver3PasswordHolder(this, this);
		titleBar = new TitleBar(this);
		titleBar.setTitle(org.getShortName()+"");
		handler.obtainMessage(1).sendToTarget();
	}

	public void setListeners(){
		presenter.loginButton.setOnClickListener(new LoginVer3ClickListener(EnterpriseLogin_Ver3.this));
	}
	
	@Override
	public void onLoginResult(int type, int result, EnterpriseInfoBean eib) {
		Logger.info(context, "onLoginResponse:type:"+type+",result:"+result);
		if (type == 3) {
			if (result == 0) {
				
				if (eib != null) {
					Logger.info(context, eib.toString());
					List<EnterpriseInfoBean> list = db.findAllByWhere(EnterpriseInfoBean.class, "orgId="+eib.getOrgId());
					Logger.info(context, "本地数据长度:"+list.size());
					boolean isAutoLogin = presenter.autoLoginCheck.isChecked();
					// Auto login forces remember-password on, so an auto-login entry always keeps
					// its password.
					boolean isRememberPwd = (isAutoLogin)?true:presenter.rememberCheck.isChecked();
					String password = presenter.passwordInput.getText().toString();
					eib.setAutoLogin(isAutoLogin);
					Logger.info(context, "是否自动登录:"+isAutoLogin);
					Logger.info(context, "是否记住密码:"+isRememberPwd);
					// With an empty password field, the bean's password is left as the server
					// returned it.
					if (StringUtils.isNotEmpty(password)) {
						if (isRememberPwd) {
							eib.setPwd(password);
						}
						else {
							eib.setPwd("");
						}
					}
					else {
						Logger.info(context, "--登录完成得到密码为空,无法进行记住密码操作");
					}
					// The lookup is by orgId. Only the first matching row is deleted before the
					// new bean is saved, so one stored entry is replaced per login.
					if (list.size() > 0) {
						//数据库重复
						EnterpriseInfoBean delete = list.get(0);
						db.deleteById(EnterpriseInfoBean.class, delete.getId());
						db.save(eib);//把登陆成功的注入数据库
					}
					else {
						db.save(eib);
						Logger.info(context, "保存新企业");
					}
					app.enterpriseInfo = eib;
					Logger.info(context, "登录完成！");
					handler.obtainMessage(2).sendToTarget();
				}
				else {
					handler.obtainMessage(-1, "数据异常").sendToTarget();
				}
			}else {
				handler.obtainMessage(-1, "登录失败").sendToTarget();
			}
		}
	}

	void dismissProgress() {
		if (progressDialog != null) progressDialog.dismiss();
	}
	
	public void register(){
		// Stored under the simple name; unregister removes that same key.
		app.protocolBi.enterpriseMemberProtocol.loginListeners.put(simpleName, this);
	}
	
	public void unregister(){
		app.protocolBi.enterpriseMemberProtocol.loginListeners.remove(simpleName);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = EnterpriseDB.getDB(context);
		Intent intent = getIntent();
		org = (EnterpriseSimpleBean) intent.getSerializableExtra("ORG");
		index = intent.getIntExtra("index", 0);
		if (org != null) {
			setLayoutResource(R.layout.activity_enterpriselogin_ver3);
			initOrg();
		}
		else {
			UiUtils.showShortToast(context, "组织数据异常");
		}
	}
	
	@Override
	protected void onDestroy() {
		unregister();
		// Drops the handler's queued messages -1, 1, 2 and 3, so none is handled after the screen
		// is gone.
		handler.removeMessages(-1);
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		register();
		// presenter is null when the "ORG" extra was missing, so the listener and keyboard steps
		// are skipped then.
		if (presenter != null) {
			setListeners();
			setSoftInputVisible(presenter.passwordInput, true);
		}
	}
}
