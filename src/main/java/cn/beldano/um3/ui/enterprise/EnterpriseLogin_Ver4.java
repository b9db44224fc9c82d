/*
 * Handles the answer to a tax-session login made from a password form, shown only when the intent
 * carries an "ORG" bean. onCreate opens the enterprise database, reads the extras and builds the
 * form and title. onResume registers both the session callback and an HTTP listener, then attaches
 * the login button's listener. onTaxLogin reacts only to type 12: on success it stores the
 * enterprise bean locally, makes it the app's current enterprise, keeps any token url and posts
 * message 2. Failures post message -1 with a text.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.beldano.http.HttpListener;
import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.um3.protocol.tax.TaxLoginCallback;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class EnterpriseLogin_Ver4 extends BaseActivity implements TaxLoginCallback{
	
	Ver4PasswordHolder presenter;
	TitleBar titleBar;
	
	FinalDb db;
	ProgressDialog progressDialog;
	int index;
	String tokenUrl;
	int userId = UMerCache.getInstance().getSelf().getUmid();
	String token = UMerCache.getInstance().getSelf().getToken();
	int orgId = -1;
	EnterpriseSimpleBean org = null;
	
	Handler handler = new LoginVer4Handler(this);
	
	String simpleName = getClass().getSimpleName();
	
	/**
	 * Receives HTTP responses once register has attached it to app.httpUtils for this context.
	 */
	HttpListener httpListener = new TokenResponseCallback(this);
	
	private void initOrg(){
		app = MyApp.instance;
		presenter = new Ver4PasswordHolder(this, this);
		titleBar = new TitleBar(this);
		titleBar.setTitle(org.getShortName()+"");
		handler.obtainMessage(1).sendToTarget();
	}
	
	public void setListeners(){
		presenter.loginButton.setOnClickListener(new LoginVer4ClickListener(EnterpriseLogin_Ver4.this));
	}

	@Override
	public void onTaxLogin(int type, int result, EnterpriseInfoBean eib, String turl) {
		Logger.info("EnteriseLgin_Ver4", "EnteriseLgin_Ver4 onTaxLoginResponse type:"+type+" result:"+result+" tokenUrl:"+turl+" eib null:"+(eib == null));
		if (type == 12) {
			if (result == 0) {
				
				if (eib != null) {
					Logger.info("login", "EnteriseLgin_Ver4>>>>>>>>>>>>>>>>>>");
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
					// Only the first row with the same orgId is deleted before saving, so one
					// stored entry is replaced per login.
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
					// tokenUrl keeps its previous value when the callback brings a null or empty
					// url.
					if(turl != null && turl.length() > 0)
						tokenUrl = turl;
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
		app.protocolBi.sessionProtocol.listeners.put(simpleName, this);
		// The HTTP listener is registered against this context, and unregister removes it by the
		// same context.
		app.httpUtils.registerListener(context, httpListener);
	}
	
	public void unregister(){
		app.protocolBi.sessionProtocol.listeners.remove(simpleName);
		app.httpUtils.unregisterListener(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = EnterpriseDB.getDB(context);
		Intent intent = getIntent();
		org = (EnterpriseSimpleBean) intent.getSerializableExtra("ORG");
		index = intent.getIntExtra("index", 0);
		if (org != null) {
			// Uses the same layout resource as the Ver3 screen.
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
		// Drops queued messages -1, 1, 2 and 3, so none is handled after the screen is gone.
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
