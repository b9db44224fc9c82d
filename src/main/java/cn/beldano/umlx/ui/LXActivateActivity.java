/*
 * Activity for phone-number activation. onCreate reads the guide-page flag from the "UM2config"
 * preferences, then reinit builds the form and wires its listeners and handler. onResume starts
 * UMService if it is not running and shows the form, unless the app's guide flag is set, in which
 * case it only clears that flag in memory and in preferences. Submitting checks the number and,
 * when the cached self user already has a nonzero UM id, runs an activation check every two
 * seconds on the app timer. The static instance and MyApp.currentActivity let other classes reach
 * this live activity.
 */
package cn.beldano.umlx.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.Country;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;

import com.mobclick.android.MobclickAgent;

import java.util.List;

public class LXActivateActivity extends BaseActivity{

	public Handler activateHandler;
	MyApp myApp;
	/**
	 * The default country is China, with dialling code 86.
	 */
	public static Country defaultCountry = new Country("China", "中国", 86);
	
	Button activateButton; // 激活按钮
	CheckBox agreementCheckBox; // 用户协议选择框
	private Button countryCodeButton;
	private Button chooseCountryButton;
	private TextView phoneLabel;
	private EditText phoneInput;

	private TextView agreementText;

	private LinearLayout contentLayout;
	private RelativeLayout progressLayout;
	private LinearLayout backgroundLayout;

	/**
	 * Set in onCreate. checkPhoneAndActivate shows its toasts through this reference, not through
	 * this.
	 */
	public static LXActivateActivity instance = null;
	InputMethodManager inputMethodManager5;
	/**
	 * Chooses the activate button's label in initViews; reinit clears it before rebuilding.
	 */
	boolean activating = false;
	boolean restarted = false;
	private boolean pendingFlag = false;

	int retryCount = 0;
	long startTime = 0;

	/**
	 * Sets the layout and looks up each view again, so every call replaces the earlier view
	 * references and listeners and creates a new activateHandler. onCreate, reinit and onRestart
	 * all rebuild the form this way.
	 */
	private void initViews()
	{
		this.setContentView(R.layout.lx_activate);
		contentLayout = (LinearLayout) findViewById(R.id.content_activate);
		countryCodeButton = (Button) findViewById(R.id.countryCode_activate);
		chooseCountryButton = (Button) findViewById(R.id.chooseCountry_activate);
		phoneLabel = (TextView) findViewById(R.id.lPhone_activate);
		phoneInput = (EditText) findViewById(R.id.phone_activate);
		backgroundLayout = (LinearLayout) findViewById(R.id.bg_activate_allactivity);
		// 激活界面
		phoneInput.setOnEditorActionListener(new ActivateEditorActionListener(this));
		
		// While reactivating, the backed-up phone number is filled in.
		if (myApp.isReactivating){
			phoneInput.setText(myApp.phoneNumberBackup);
		}
		
		activateButton = (Button) findViewById(R.id.activateButton);
		agreementText = (TextView) (findViewById(R.id.userAgreementTV));
		progressLayout = (RelativeLayout) findViewById(R.id.progressRL_activate);
		agreementCheckBox = (CheckBox) findViewById(R.id.checkbox_user_agreement);
		if (activating) {
			activateButton.setText(R.string.activating);
		} else {
			activateButton.setText(R.string.activate);
		}

		AgreementCheckClickListener agreementClickListener=new AgreementCheckClickListener(this);
		activateButton.setOnClickListener(agreementClickListener);
		ChooseCountryClickListener chooseCountryListener=new ChooseCountryClickListener(this);
		chooseCountryButton.setOnClickListener(chooseCountryListener);
		UserAgreementClickListener userAgreementListener=new UserAgreementClickListener(this);
		agreementText.setOnClickListener(userAgreementListener);

		activateHandler = new ActivateHandler(this) ;
		
		MyApp.currentActivity = this ;
		Logger.info("ActivateActivity","activate onCreateInit") ;
	}
	
	/**
	 * Empty input and numbers rejected by StringUtils.isPhoneNumber each show a toast; only a
	 * valid number reaches startActivation.
	 */
	final void checkPhoneAndActivate()
	{
		String phone = phoneInput.getText().toString();
			
		if (phone.length()==0){
			UiUtils.showShortToast(instance, "手机号码不能为空");
		}else
		{
			if(StringUtils.isPhoneNumber(phone)){
				startActivation() ;
			}else{
				UiUtils.showShortToast(instance, "手机号码格式不正确");
			}
		}

	}

	private void startActivation() {
		// Clearing this stops later rebuilds of the form from filling in the backup number.
		myApp.isReactivating = false ;

		// The check task first runs at once and then every 2000 ms. With a zero UM id nothing is
		// scheduled and the tap has no further effect.
		if(UMerCache.getInstance().getSelf().UMId()!=0){
			myApp.timer.scheduleAtFixedRate(new ActivateCheckTask(this),0, 2000);
		}
	}

	/**
	 * Scans at most 30 running services for the UMService class name. Returns true on the first
	 * match and false if none matches.
	 */
	private boolean isServiceRunning(){  

		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager)
		getSystemService(ACTIVITY_SERVICE);  
		List<ActivityManager.RunningServiceInfo> serviceList 
		= activityManager.getRunningServices(30);
		   
		for (int i=0; i<serviceList.size(); i++) {
			if ("cn.beldano.um3.service.UMService".equals(serviceList.get(i).service.getClassName())) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	private void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);
	}

	public void reinit() {
		activating = false;
		initViews();
	}
	
	/**
	 * Starts UMService only when it is not already running, logs the UM id and the activation
	 * flags, then shows the form.
	 */
	public void initUmService()
	{
		if (!isServiceRunning()) {
			Intent service = new Intent(context, UMService.class);
			startService(service);
		}
		String init = "init umid:" + UMerCache.getInstance().getSelf().UMId() + "isActivated:" + myApp.isActivated
				+": reactivated:"+myApp.isReactivating+"\n";
		Logger.info("ActivateActivity", init);

		showLoginForm();
	}

	public void showLoginForm() {
		showContent(); // 显示登录表单
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.info("ActivateActivity","ActivateAct onCreate");

		myApp = MyApp.instance;
		startTime = System.currentTimeMillis();
		MyApp.currentActivity = this;
		LXActivateActivity.instance = this;

		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		inputMethodManager5 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		// The guide flag defaults to true when the key has never been written.
		SharedPreferences prefs = getSharedPreferences("UM2config", MODE_PRIVATE);
		myApp.isShowGuidePage = prefs.getBoolean("isShowGuidePage", true);

		// During reactivation the guide flag is stored as false, so later launches read false from
		// preferences.
		if(myApp.isReactivating ){
			activating = false;
			myApp.isShowGuidePage = false;
			SharedPreferences preferences = getSharedPreferences("UM2config", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isShowGuidePage", false);
			editor.commit();
		}
		// The in-memory flag is forced to false whatever was stored, so the onResume that follows
		// onCreate takes the initUmService branch.
		myApp.isShowGuidePage = false;	
		reinit();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, R.string.exit);
		return (super.onCreateOptionsMenu(menu));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Logger.info("ActivateActivity","activate destory") ;
	}


	@Override
	protected void onPause() {
		
		super.onPause();
		
		// Analytics pause and resume are reported only when configVersion is 0.
		if (myApp.configVersion == 0)
		{
			MobclickAgent.onPause(this);
		}
		// Flow statistics are saved on every pause.
		myApp.saveFlowStats("flow", myApp.flowStats);
		Logger.info("ActivateActivity","activate pause") ;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key opens an exit confirmation instead of closing the activity; returning
			// true consumes the key event.
			new AlertDialog.Builder(LXActivateActivity.this).setIcon(
					R.drawable.ic_launcher).setTitle(R.string.prompt).setMessage(
					("你确定要退出系统吗？"))
					.setNegativeButton(R.string.cancel, new EmptyDialogClickListener(this)).setPositiveButton(
							R.string.confirm, 
							new ClearDataDialogClickListener(this))
							.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);

		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restarted = false;
		// The form is rebuilt only when configVersion is 0 and the current IMSI differs from the
		// one stored in the app.
		if (myApp.configVersion == 0
				&& !NetworkUtil.getImsi(context).equals(
						myApp.imsi)) {
			initViews();
		}
	}

	@Override
	protected void onResume() {
		inputMethodManager5.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		
		backgroundLayout.setBackgroundResource(R.drawable.bg_activate);
		MyApp.currentActivity = this ;
		
		if (myApp.configVersion == 0)
		{
			MobclickAgent.onResume(this);
		}
		
		Logger.info("ActivateActivity", "onResume isShowGuidePage" + myApp.isShowGuidePage);
		if (!myApp.isShowGuidePage) {
			initUmService();
		} else {
			myApp.isShowGuidePage = false;
			SharedPreferences prefs = getSharedPreferences("UM2config", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			editor.putBoolean("isShowGuidePage", false);

			editor.putString("flagnouse", "asdfdsa");
			editor.commit();
		}

		// If the form is still hidden at this point, the background switches to the login variant.
		if(contentLayout.getVisibility() ==View.GONE) {
			backgroundLayout.setBackgroundResource(R.drawable.bg_activate_login);
		}

		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		Logger.info("ActivateActivity","activate start") ;
	}


	@Override
	protected void onStop() {
		super.onStop();
		
		Logger.info("ActivateActivity","activate stop") ;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		// Item 0 is the exit entry added in onCreateOptionsMenu; it sends the user home and then
		// exits the app.
		switch (item.getItemId())
		{
			case 0:
				UiUtils.goHome();
				NetworkUtil.exitApp() ;
				break;
			default:
				break;
		}
		return (super.onMenuItemSelected(featureId, item));
	}

}
