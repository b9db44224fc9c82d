/*
 * Dialog that lets the user pick an enterprise and log in to it with a password. The constructor
 * builds the layout, loads cached enterprises and wires the click listeners; showing the dialog
 * registers its callbacks again and requests a fresh list. Server replies reach onTaxLogin and
 * onEnterpriseUpdate, which update the local database and post numbered messages to the
 * LoginHandler, where the UI changes happen. Fields such as enterpriseList, currentOrgId, tokenUrl
 * and progressDialog are shared with the listener classes, and unregisterListeners detaches the
 * callbacks when the dialog closes.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.LinearLayout;

import cn.beldano.http.HttpListener;
import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.um3.protocol.enterprise.GetEnterpriseCallback;
import cn.beldano.um3.protocol.tax.TaxLoginCallback;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.BaseDialog;
import cn.beldano.umlx.data.backstage.DataBus;
import cn.beldano.umlx.data.backstage.IntentCallback;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class EnterpriseLoginDialog extends BaseDialog implements 
		GetEnterpriseCallback,TaxLoginCallback{
	
	/**
	 * Does nothing; list updates reach the dialog through onEnterpriseUpdate via the data bus
	 * listener.
	 */
	@Override
	public void onEnterprise(int what, int result, EnterpriseSimpleBean isb) {
		
	}
	
	@Override
	public void onTaxLogin(int type, int result, EnterpriseInfoBean eib,
			String tokenUrl) {
		Logger.info("EnteriseLogin2", "EnteriseLogin2 onTaxLoginResponse type:" + type
				+ " result:" + result + " tokenUrl:" + tokenUrl
				+ " eib null:" + (eib == null));
		// Only replies of type 12 are handled and any other type is ignored. A non-zero result
		// posts message -1, which shows the text as a toast and closes the progress dialog.
		if (type == 12) {
			if (result != 0) {
				// 登录出错了
				handler.obtainMessage(-1, "登录失败").sendToTarget();
				return;
			} else {
				// 登录成功了 
				if(eib != null){
					Logger.info(context, eib.toString());
					// 判断是否在本地
					FinalDb db = EnterpriseDB.getDB(context);
					// Looks up an existing local row for the same orgId, so the login result
					// updates that row instead of adding a second one.
					List<EnterpriseInfoBean> list = db.findAllByWhere(EnterpriseInfoBean.class, "orgId=" + eib.getOrgId());
					Logger.info(context, "本地数据长度:" + list.size());
					boolean isSavePassword = loginViews.checkBox.isChecked();
					String pwdInput = loginViews.passwordInput.getText().toString();
					Logger.info(context, "是否记住密码:" + isSavePassword);
					// The stored password follows the remember checkbox: the typed password when
					// it is checked, an empty string when it is not. With an empty input, the pwd
					// value from the server is kept as it came.
					if(StringUtils.isNotEmpty(pwdInput)){
						if(isSavePassword){
							eib.setPwd(pwdInput);
						}else{
							eib.setPwd("");
						}
					}else{
						Logger.info(context, "--登录完成得到密码为空,无法进行记住密码操作");
					}
					if (list.size() > 0) {
						// 本地已有记录时使用第一条更新
						boolean versionChange = false;
						boolean passwordChange = false;
						EnterpriseInfoBean b = list.get(0);
						if (b.getVersion() < eib.getVersion()) {
							versionChange = true;
						}
						// passwordChange ends false only when the stored password is empty,
						// differs from the new one and remember is off; e.g. stored "", box
						// unchecked, empty input and a non-empty pwd from the server. A null
						// stored password sets the new pwd to "" and always counts as a change.
						if (b.getPwd() != null) {
							if (b.getPwd().equals(eib.getPwd()) || isSavePassword) {
								passwordChange = true;
							}
							if (b.getPwd().length() > 0 && (!isSavePassword)) {
								passwordChange = true;
							}
						} else {
							eib.setPwd("");
							passwordChange = true;
						}
						Logger.info("补全IDstart");
						// Copies the local row's id so the update targets that row, then stamps
						// the current user's phone.
						eib.setId(b.getId());
						Logger.info("补全IDend");
						Logger.info("补全手机号start");
						eib.setCreatePhone(userPhone);
						Logger.info("补全手机号end");
						// Without a newer version or a password change, the row is left as it is.
						if (versionChange || passwordChange) {
							db.update(eib);
							Logger.info(context, "，更新企业");
						}else{
							Logger.info(context, "不满足更新条件:version=" + versionChange + ",pwdChange:" + passwordChange);
						}
					}else{
						db.save(eib);
						Logger.info(context, "保存新企业");
					}
					
					// app.enterpriseInfo and tokenUrl must be set before message 2 is posted,
					// because the handler reads both when it finishes the login.
					app.enterpriseInfo = eib;
					// An empty or null tokenUrl keeps any earlier value.
					if(tokenUrl != null && tokenUrl.length()>0){
						this.tokenUrl = tokenUrl;
					}
					Logger.info(context, "登录完成！");
					handler.obtainMessage(2).sendToTarget();
				}else{
					handler.obtainMessage(-1, "数据异常").sendToTarget();
				}
			}
		}
	}
	
	/**
	 * Requests the caller's enterprise list and posts message 0, which shows progressDialog only
	 * if one already exists from an earlier login attempt.
	 */
	void showProgress() {
		app.protocolBi.getEnterprise.requestMyEnterprise();
		handler.obtainMessage(0).sendToTarget();
	}
	
	void dismissProgress(){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
	
	public LinearLayout dialogMain;
	
	List<EnterpriseSimpleBean> enterpriseList = new ArrayList<EnterpriseSimpleBean>();
	
	EnterpriseViewHolder loginViews;
	
	EnterpriseSimpleBean currentEnterprise;
	
	FinalDb db;

	/**
	 * -1 means no enterprise is selected, and the login button refuses to send while it holds this
	 * value.
	 */
	int currentOrgId = -1;
	
	/**
	 * Inserts a new local row built from a list entry; the password is stored only when remember
	 * is checked and the input is non-empty.
	 */
	void saveEnterpriseLocally(EnterpriseSimpleBean esb){
		EnterpriseInfoBean eib = new EnterpriseInfoBean();
		eib.setOrgId(esb.getOrgId());
		eib.setVersion(esb.getVersion());
		eib.setShortname(esb.getShortName());
		if(loginViews.checkBox.isChecked()){
			String pwd = loginViews.passwordInput.getText().toString();
			if(StringUtils.isNotEmpty(pwd)){
				eib.setPwd(pwd);
			}
		}
		db.save(eib);
	}
	
	/**
	 * Builds the view holder over dialogMain, so dialogMain must be set first. It then replaces
	 * the list with all cached entries and posts message 1 to select the first one.
	 */
	private void loadEnterprises(){
		enterpriseList = new ArrayList<EnterpriseSimpleBean>();
		app = MyApp.instance;
		loginViews = new EnterpriseViewHolder(this, dialogMain);	
		enterpriseList = MyApp.database.findAll(EnterpriseSimpleBean.class);
		handler.sendEmptyMessage(1);
	}

	MyApp app = MyApp.instance;
	
	/**
	 * Needs loginViews, so it must run after loadEnterprises.
	 */
	public void bindListeners(){
		loginViews.enterpriseIdView.setOnClickListener(new ListButtonListener(this));
		loginViews.loginButton.setOnClickListener(new LoginButtonListener(this));
		loginViews.newButton.setOnClickListener(new ConfigButtonListener(this));
	}

	/**
	 * Read once from the cached self user when the dialog is built.
	 */
	int userId = UMerCache.getInstance().getSelf().getUserId();
	String userPhone = UMerCache.getInstance().getSelf().getPhone();
	
	/**
	 * Field initializers, including handler and the two listeners declared further down, run
	 * before this body, so registerListeners can already use them here.
	 */
	public EnterpriseLoginDialog(Context context) {
		super(context);
		
		db = EnterpriseDB.getDB(context);
		
		registerListeners();
		dialog = this.createCancelableDialog(R.layout.dialog_enterpriselogin1);
		dialog.setCanceledOnTouchOutside(true);
		
		dialogMain = (LinearLayout)dialog.findViewById(R.id.dialog_main);		
		
		dialogMain.setOnTouchListener(new TouchHideListener(this, context));
		dialogMain.setOnClickListener(new ClickHideListener(this, context));
		
		loadEnterprises();
		
		bindListeners();

		dialog.setOnDismissListener(new EnterpriseDismissListener(this));
		
		dialog.setOnShowListener(new LoginShowListener(this));
		
		timer = 0;
	}	
	
	Handler handler = new LoginHandler(this);
	
	int timer = 0;
	
	String logTag = this.getClass().getSimpleName();
    ProgressDialog progressDialog;
	
	/**
	 * Callbacks are keyed by logTag, the simple class name, and unregisterListeners removes them
	 * by the same key. This runs in the constructor and again each time the dialog is shown.
	 */
	public void registerListeners(){
		
		Logger.info("Name:" + logTag);
		
    	UMService.instance.addDataBusListener(DataBus.Type.AddressGetEnterpriseList, dataBusListener);
    	app.protocolBi.sessionProtocol.listeners.put(logTag, this);
    	app.protocolBi.getEnterprise.listeners.put(logTag, this);
    	
    	app.httpUtils.addListener(context, httpListener);
	}
	
	public void unregisterListeners(){
		UMService.instance.removeDataBusListener(DataBus.Type.AddressGetEnterpriseList);
    	app.protocolBi.sessionProtocol.listeners.remove(logTag);
    	app.protocolBi.getEnterprise.listeners.remove(logTag);
    	
    	app.httpUtils.removeListener(context);
	}
	
	HttpListener httpListener = new TokenResponseListener(this);
	
	IntentCallback dataBusListener = new EnterpriseResultListener(this);
	
	/**
	 * Acts only when result is 0. An entry with the same orgId is replaced at its index; otherwise
	 * esb is appended. Message 1 then selects the first entry of the list again.
	 */
	public void onEnterpriseUpdate(int type, int result, EnterpriseSimpleBean esb){
		if(result == 0){
			boolean find = false;
			for(int i = 0;i < enterpriseList.size();i++){
				if(enterpriseList.get(i).getOrgId() == esb.getOrgId()){
					enterpriseList.remove(i);
					enterpriseList.add(i, esb);
					find = true;
					break;
				}
			}
			if(!find){
				enterpriseList.add(esb);
			}
			handler.obtainMessage(1).sendToTarget();
		}
	}
	
	String tokenUrl;
	
	/**
	 * Attached to each progress dialog; it cancels the pending timeout messages 3 and 4 when that
	 * dialog closes.
	 */
	DialogInterface.OnDismissListener dismissListener = new LoginDismissListener(this);

	int fromPage = 0;
	
	/**
	 * Closes the dialog only when it exists and is showing, so repeated calls do nothing.
	 */
	@Override
	public void dismiss(){
		if(dialog != null){
			if(dialog.isShowing()){
				dialog.dismiss();
			}
		}
	}
}
