/*
 * The tax account login screen: it restores the most recent saved account, sends a login over the
 * session protocol and, on success, stores enterprise and account records before fetching an HTTP
 * token. Control runs from attemptLogin to the protocol's onTaxLogin callback, then through
 * TaxLoginHandler messages, then to TokenResponseListener, which posts back into the same handler.
 * The listener classes in this package read and write this activity's package-visible fields
 * directly, so loginStyle, username, password and tokenUrl are shared state among them. Timeouts
 * are delayed handler messages that later steps remove.
 */
package cn.beldano.um3.ui.tax;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beldano.http.HttpListener;
import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.um3.data.tax.Tax_LoginBean;
import cn.beldano.um3.protocol.tax.TaxLoginCallback;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class Tax_Login extends BaseActivity implements TaxLoginCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_login);
		// The database must be open before loadLoginBeans runs below.
		db = EnterpriseDB.getDB(this.context);
		initProgressDialog();
		titleBar = new TitleBar(this);
		titleBar.setTitle("登录");
		
		List<Tax_LoginBean> list = loadLoginBeans();
		// The query already orders by updatetime; the comparator then re-sorts newest first, so
		// index 0 is the last login.
		if(list != null && list.size() > 0) {
			Collections.sort(list, new LoginBeanComparator(this));
		}
		
		if(list !=null && list.size() > 0) {
			this.lastLoginBean = list.get(0);
		}
		this.clearButton = (Button)findViewByResource(R.id.btn_clear);
		
		clearButton.setOnClickListener(new ClearButtonListener(this));

		// initViews runs after lastLoginBean is set, because it prefills the form from that bean.
		this.initViews();
		
		// Registers under the key "Tax_Login" so the session protocol delivers onTaxLogin here.
		// onPause removes the key and onResume puts it back.
		app.protocolBi.sessionProtocol.listeners.put("Tax_Login", this);
	}


	private void initViews() {
		this.loginStyleView = (TextView)findViewById(R.id.login_style);
		this.rememberCheckBox = (CheckBox)findViewByResource(R.id.checkbox);
		this.autoLoginCheckBox = (CheckBox)findViewByResource(R.id.auto);
		this.usernameEdit = (EditText)findViewByResource(R.id.username);
		this.passwordEdit = (EditText)findViewByResource(R.id.password);
		this.loginButton = (Button)findViewByResource(R.id.btn_login);
		this.accountTypeLayout = (LinearLayout)findViewByResource(R.id.account_type_linelayout);
		this.userNameLayout = (LinearLayout)findViewByResource(R.id.user_name_linelayout);
		if(this.lastLoginBean != null) {
			// A stored style must be 1 to 4; the name lookup subtracts one, so style 1 shows
			// loginStyleNames[0], and any other value throws ArrayIndexOutOfBoundsException.
			this.loginStyle = lastLoginBean.getLoginStyle();
			this.loginStyleView.setText(loginStyleNames[lastLoginBean.getLoginStyle() - 1]);
			this.usernameEdit.setText(lastLoginBean.getUsername());
			this.passwordEdit.setText(lastLoginBean.getPassword());
			if(lastLoginBean.getRememberType() == 1)
				this.rememberCheckBox.setChecked(true);
		}
		
		this.loginStyleView.setOnClickListener(new LoginStyleClickListener(this));
		this.loginButton.setOnClickListener(new LoginClickListener(this));
		// The watcher looks up a remembered password whenever the username changes, including the
		// prefill just above.
		this.usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));
	}
	
    FinalDb db;
    /**
     * One-based login style, 1 to 4. Zero means none chosen yet.
     */
    int loginStyle;
    Tax_LoginBean lastLoginBean;
    /**
     * Set only by attemptLogin once validation passes. The save methods and TaxLoginHandler use
     * these values rather than the edit fields.
     */
    String username;
    String password;
    /**
     * Kept from the last successful onTaxLogin that supplied a non-empty URL. The token request
     * posts to it.
     */
    String tokenUrl;

//View references
	TitleBar titleBar;
	LinearLayout accountTypeLayout;
	LinearLayout userNameLayout;
	TextView loginStyleView;
	CheckBox rememberCheckBox;
	CheckBox autoLoginCheckBox;
	EditText usernameEdit;
	EditText passwordEdit;
	Button loginButton;
	Button clearButton;
	
	/**
	 * Index i names login style i + 1; LoginStyleSelectListener and initViews both apply this
	 * offset.
	 */
	final String[] loginStyleNames = 
		{ "QQ", "纳税人识别号", "手机", "Email"};
	/**
	 * Sent as the "type" parameter of the token request, one value for each role.
	 */
	final String userTypeUser = "1";
	final String userTypeAdmin = "2";

	void saveEnterpriseInfo(EnterpriseInfoBean enterpriseInfo) {
		if(enterpriseInfo == null)
			return;
		
		Logger.info(context, enterpriseInfo.toString());
		
		// Finds any stored copy for the same orgId, so each organisation keeps one row.
		List list = db.findAllByWhere(EnterpriseInfoBean.class, "orgId=" + enterpriseInfo.getOrgId());
		Logger.info(context, "本地数据长度:" + list.size());
		
		enterpriseInfo.setAutoLogin(false);
		// The password is stored only when remember is checked; otherwise it is blanked. If no
		// password was captured, the bean's own value is left as it is.
		if(StringUtils.isNotEmpty(this.password)) {
			if(rememberCheckBox.isChecked()) {
				enterpriseInfo.setPwd(password);
			} else {
				enterpriseInfo.setPwd("");
			}
		}else {
			Logger.info(context, "--登录完成得到密码为空,无法进行记住密码操作");
		}
		
		// An existing row is replaced by delete then save, not by an update, so the saved bean
		// gets a new id.
		if(list.size() > 0) {
			EnterpriseInfoBean oldInfo = (EnterpriseInfoBean)list.get(0);
			db.deleteById(EnterpriseInfoBean.class, oldInfo.getId());
			db.save(enterpriseInfo);
		}else {
			this.db.save(enterpriseInfo);
			Logger.info(context, "保存新企业");
		}
		Logger.info(context, "登录完成！");
	}
	/*
	* 保存登录信息
	* */
	void saveLoginBean(int loginStyle, String username, String password, int isRemember) {
		// Records are kept only for remembered accounts. With isRemember 0 nothing is written.
		if(isRemember == 0)
			return;
		
		Logger.info("Tax_Login","saveBean username:" + username +" logintype:" + loginStyle);
		Tax_LoginBean loginBean = new Tax_LoginBean(loginStyle, username, password, isRemember);
		loginBean.setUpdatetime(System.currentTimeMillis());
		
		this.db.save(loginBean);
	}
	/*
	* 登录成功后,判断是否需要保存登录信息
	* */
	private void onLoginSuccess() {
		// Four outcomes: an existing record with remember checked gets the new password and time;
		// an existing record without it is deleted; a new account is saved only if remember is
		// checked, because saveLoginBean drops the rest.
		int is_remember = 0;
		if(rememberCheckBox.isChecked())
			is_remember = 1;
		
		// Matches on both username and style, so the same name under two styles gives two separate
		// records.
		List<Tax_LoginBean> blist = getLoginBeans(username , loginStyle);
		
		if(blist != null && blist.size() > 0) {
			Logger.info("Tax_Login","isremember:" + is_remember + " list.size():" + blist.size());
			if(is_remember == 1) {
				blist.get(0).setPassword(password);
				updateLoginBean(blist.get(0), System.currentTimeMillis());
			}else {
				deleteLoginBean(username, loginStyle);
			}
		}else {
			saveLoginBean(loginStyle, username, password, is_remember);
		}
	}
	/*
	* 登录完成后更新登录信息
	* */
	private void updateLoginBean(Tax_LoginBean bean, long time) {
		Logger.info("Tax_Login","updateBean username:" + bean.getUsername() +" logintype:" + loginStyle + " lasttime:" + time);
		// The new time makes this record sort first on the next start.
		bean.setUpdatetime(time);
		Logger.info("Tax_Login","updateBean  lasttime:" + bean.getUpdatetime());
		this.db.update(bean);
	}
	
	void fillPassword(String password) {
		this.passwordEdit.setText(password);
		// Checking the box marks the filled password as remembered, so a successful login keeps it
		// saved.
		this.rememberCheckBox.setChecked(true);
	}
	
	private void deleteLoginBean(String username, int logintype) {
		Logger.info("Tax_Login","deleteBean username:" + username + " logintype:" + logintype);
		// Username is quoted and escaped; the style is an int, so it goes in unquoted.
		this.db.deleteByWhere(Tax_LoginBean.class, "username=='" + escapeSql(username) + "' and loginStyle==" + logintype);
	}
	
	List<Tax_LoginBean> getLoginBeans(String username, int logintype) {
		Logger.info("Tax_Login","getbean username:" + username +" logintype:" + logintype);
		// Same where-clause shape as deleteLoginBean, so lookup and delete match the same rows.
		List<Tax_LoginBean> blist = this.db.findAllByWhere(Tax_LoginBean.class, "username=='" + escapeSql(username) + "' and loginStyle==" + logintype);
		if(blist != null)
			Logger.info("Tax_Login","blist.size:" + blist.size());
		return blist;
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote, so a'b becomes a''b inside the quoted literal. A null value
		// returns null, which concatenation writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	//开始登录事件
	final void attemptLogin() {
		// Zero means no style chosen yet, and the login is not sent.
		if(this.loginStyle <= 0) {
			UiUtils.showShortToast(context, "请先选择类型");
			return;
		}
		
		String un = this.usernameEdit.getText().toString();
		String pwd = this.passwordEdit.getText().toString();
		
		if(un.length() == 0 || pwd.length() == 0) {
			UiUtils.showShortToast(context, "用户名或密码不能为空");
			return;
		}
		
		// Stored only after validation, so onLoginSuccess and TaxLoginHandler work with the values
		// that were actually sent.
		this.username = un;
		this.password = pwd;
		
		progressDialog.show();
		int code = app.taxCode;
		// The reply comes back through onTaxLogin, which only reaches this activity while it is
		// registered in listeners.
		app.protocolBi.sessionProtocol.sendTaxLogin(code, UMerCache.getInstance().getSelf().getId(), this.loginStyle, un, pwd, "");
		// onTaxLogin removes this 30 s timeout when any reply arrives. Otherwise TaxLoginHandler
		// dismisses the dialog and shows a timeout toast.
		this.messageHandler.sendEmptyMessageDelayed(messageCodeLoginTimeout, 30 * 1000);
	}

	@Override
	protected void onDestroy() {
		// Cancels pending HTTP work for this context, so a token response cannot reach a destroyed
		// activity.
		app.httpUtils.cancelRequests(this.context);
		super.onDestroy();
	}
	/**
	 * Message codes for TaxLoginHandler's switch. The values only need to be distinct.
	 */
	final static int messageCodeLoginOk = 0;
	final static int messageCodeLoginFail = 1;
	final static int messageCodeLoginTimeout = 2;
	final static int messageCodeTokenRequired = 3;
	final static int messageCodeTokenTask = 4;
	final static int messageCodeTokenTokenTimeout = 5;
	
	ProgressDialog progressDialog;
	/**
	 * Created during construction, so the Handler binds to the thread that builds the activity,
	 * and all step handling runs there.
	 */
	Handler messageHandler = new TaxLoginHandler(this);
	private void initProgressDialog() {
		this.progressDialog = new ProgressDialog(this.context);
		progressDialog.setMessage("正在登录...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}
	
	final void saveEnterpriseSimple(EnterpriseInfoBean bean) {
		
		// Failures are caught and printed, so a storage error here does not stop the login-OK
		// message.
		try {
			EnterpriseSimpleBean simple = new EnterpriseSimpleBean();
			
			simple.setOrgId(bean.getOrgId());
			simple.setVersion(bean.getVersion());
			simple.setShortName(bean.getShortname());		
			simple.setRemark(bean.getRemark());
			
			// Upsert by orgId: if a row exists, its id is copied onto the new bean and the row is
			// updated; otherwise a new row is saved.
			List list = MyApp.database.findAllByWhere(EnterpriseSimpleBean.class, "orgId==" + simple.getOrgId());
			if(list.size() == 0) {				
				MyApp.database.save(simple);
				Logger.info("save " + simple.toString());
			}else {
				EnterpriseSimpleBean tmp = (EnterpriseSimpleBean)list.get(0);
				simple.setId(tmp.getId());
				MyApp.database.update(simple);
				Logger.info("update " + simple.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void clearInputs() {
		// Setting the username to empty also fires UsernameTextWatcher, which returns at once on
		// empty text.
		this.usernameEdit.setText("");
		this.passwordEdit.setText("");
		this.rememberCheckBox.setChecked(false);
	}
	
	@Override
	public void onTaxLogin(int type, int result, EnterpriseInfoBean bean, String tokenUrl) {
		Logger.info("tax","onTaxLoginResponse type:" + type + " result:" + result + " tokenUrl:" + tokenUrl);
		// Any reply cancels the login timeout, whatever the result.
		messageHandler.removeMessages(messageCodeLoginTimeout);
		// A result of 0 means success; every other value is treated as failure.
		if(result == 0) {
			// Runs before the message is posted, while username, password and the remember box
			// still hold the values from attemptLogin.
			onLoginSuccess();
			Message msg = messageHandler.obtainMessage();
			msg.what = messageCodeLoginOk;
			msg.obj = bean;
			// An empty or null URL keeps the previous tokenUrl.
			if(tokenUrl != null && tokenUrl.length() > 0) {
				this.tokenUrl = tokenUrl;
			}
			msg.sendToTarget();
		}else {
			Message msg = messageHandler.obtainMessage();
			msg.what = messageCodeLoginFail;
			msg.sendToTarget();
		}
	}
	
	private List<Tax_LoginBean> loadLoginBeans() {
		List<Tax_LoginBean> blist = this.db.findAllByWhere(Tax_LoginBean.class, null, "updatetime");
		if(blist != null) {
			for(int i = 0; i < blist.size(); i++) {
				Tax_LoginBean bean = blist.get(i);
				Logger.info("Tax_Login", "Tax_Login " + bean.getLoginStyle() + " name:" + bean.getUsername() + "\n time:" + bean.getUpdatetime() + " isremeber:" + bean.getRememberType());
			}
		}
		return blist;
	}
	
	HttpListener tokenListener = new TokenResponseListener(this);
	@Override
	protected void onResume() {
		Logger.info("tax", "滴滴  token:" + (app.httpToken != null && app.httpToken.length() > 0));
		app.protocolBi.sessionProtocol.listeners.put("Tax_Login", this);
		
		// Registered each time the activity resumes; TokenResponseListener parses the token
		// response and posts to messageHandler.
		app.httpUtils.registerListener(this.context, tokenListener);
		super.onResume();
	}
	@Override
	protected void onPause() {
		// While paused, the protocol can no longer call onTaxLogin here.
		app.protocolBi.sessionProtocol.listeners.remove("Tax_Login");
		super.onPause();
	}
}
