package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;

import cn.beldano.um3.R;
import cn.beldano.um3.data.Country;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ChinaRegistListener;
import cn.beldano.um3.protocol.ResultListener;
import cn.beldano.um3.protocol.TextListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * 激活界面：手机号码、国家和用户协议。
 * The activate button asks the server for an SMS code (52) and opens Activate_VerificationCode,
 * which submits the code (53). The start button registers the number directly (38). Either way
 * ActivateStatusPollTask sees app.isActivated and ActivateHandler opens MainActivity once.
 * Results relayed by UserAgreementActivity arrive as the "activateResult" extra.
 */
public class ActivateActivity extends BaseActivity implements TextListener, ResultListener,
		ChinaRegistListener {

	/**
	 * Set in onCreate; UMService compares MyApp.currentActivity with it.
	 */
	public static ActivateActivity instance = null;
	/**
	 * The country chosen in ChooseCountryActivity; China until one is chosen.
	 */
	public static Country selectedCountry = new Country("China", "中国", 86);

	MyApp myApp;
	// Holds the server host lists and ports read by ActivateHandler.
	MyApp connectionInfo;
	Handler handler;

	Button primaryButton; // 激活按钮
	Button secondaryButton; // 开始按钮(直接注册)
	CheckBox agreementCheckBox; // 用户协议选择框
	private EditText phoneInput;
	private Button countryButton;
	private TextView countryCodeText;
	private TextView agreementText;

	boolean activating = false;
	// Set while submit runs, so a second tap or Enter does not submit again.
	boolean submitting = false;
	// While set, the country cannot be changed.
	boolean busy = false;
	// Set once an activation request is out; onResume then posts ActivateStartRunnable.
	boolean waiting = false;
	// Makes ActivateHandler open MainActivity only once.
	boolean finished = false;
	// While set, the user agreement does not open.
	boolean agreementLocked = false;
	boolean networkDialogShowing = false;
	// Step of the submit; the listeners reset it to 0 (request the SMS code) before submit.
	int state = 0;
	int tryCount = 0;
	long startTime = 0;
	private String phone = "";

	private void initViews() {
		setContentView(R.layout.activate);
		phoneInput = (EditText) findViewById(R.id.phone_activate);
		countryButton = (Button) findViewById(R.id.chooseCountry_activate);
		countryCodeText = (TextView) findViewById(R.id.countryCode_activate);
		agreementCheckBox = (CheckBox) findViewById(R.id.checkbox_user_agreement);
		agreementText = (TextView) findViewById(R.id.userAgreementTV);
		primaryButton = (Button) findViewById(R.id.activateButton);
		secondaryButton = (Button) findViewById(R.id.startBtn);

		// When re-activating, the number is filled in so it need not be retyped.
		if (myApp.isReactivating) {
			phoneInput.setText(myApp.phoneNumberBackup);
		}
		phoneInput.setOnEditorActionListener(new ActivateEditorActionListener(this));
		countryButton.setOnClickListener(new ActivateCountryClickListener(this));
		agreementText.setOnClickListener(new UserAgreementClickListener(this));
		primaryButton.setOnClickListener(new ActivateSubmitClickListener(this));
		secondaryButton.setOnClickListener(new ActivateClickListener(this));
		showCountry();
	}

	private void showCountry() {
		countryButton.setText(selectedCountry.getName());
		countryCodeText.setText("+" + selectedCountry.getCode());
	}

	/**
	 * An empty number and a badly formatted Chinese one get separate toasts; numbers of other
	 * countries are not checked for their format.
	 */
	private boolean readPhone() {
		phone = phoneInput.getText().toString().trim();
		if (phone.length() == 0) {
			UiUtils.showShortToast(context, "手机号码不能为空");
			return false;
		}
		if (selectedCountry.getCode() == 86 && !StringUtils.isPhoneNumber(phone)) {
			UiUtils.showShortToast(context, "手机号码格式不正确");
			return false;
		}
		return true;
	}

	/**
	 * An empty network type means there is no connection: the wireless settings dialog is
	 * offered once.
	 */
	private boolean checkNetwork() {
		if (!"".equals(NetworkUtil.getNetworkType(this))) {
			return true;
		}
		if (!networkDialogShowing) {
			networkDialogShowing = true;
			new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher)
					.setTitle(R.string.prompt)
					.setMessage(R.string.no_network_prompt)
					.setPositiveButton(R.string.confirm, new WirelessSettingsDialogListener(this))
					.setNegativeButton(R.string.cancel, new ActivateNoopListener(this))
					.show();
		}
		return false;
	}

	private void lockForm() {
		activating = true;
		busy = true;
		agreementLocked = true;
		tryCount = 0;
		primaryButton.setText(R.string.activating);
		secondaryButton.setText(R.string.activating);
	}

	private void unlockForm() {
		activating = false;
		busy = false;
		agreementLocked = false;
		primaryButton.setText(R.string.activate);
		secondaryButton.setText(R.string.activate);
	}

	/**
	 * Asks the server for an SMS code (52) and opens the code screen with the number.
	 */
	void submit() {
		if (!readPhone() || !checkNetwork()) {
			return;
		}
		submitting = true;
		lockForm();
		if (state == 0) {
			myApp.verificationCodeProtocol.sendVerificationCode(phone);
			state = 1;
		}
		waiting = true;
		startActivation();
		Intent intent = new Intent(this, Activate_VerificationCode.class);
		intent.putExtra("phoneNumber", phone);
		startActivity(intent);
		submitting = false;
	}

	/**
	 * Start button: registers the entered number, or the SIM's own number when none is entered,
	 * directly with the server (38). Without an accepted agreement or a valid number nothing is
	 * sent, and startActivation then does nothing.
	 */
	void prepareActivation() {
		if (activating) {
			return;
		}
		if (!agreementCheckBox.isChecked()) {
			UiUtils.showShortToast(context, "你还没有同意用户协议");
			return;
		}
		if (phoneInput.getText().toString().trim().length() == 0) {
			String own = NetworkUtil.getPhoneNumber(this);
			if (own != null) {
				// +86 is dropped only at the start of the number.
				if (own.indexOf("+86") == 0) {
					own = own.replace("+86", "");
				}
				phoneInput.setText(own);
			}
		}
		if (!readPhone() || !checkNetwork()) {
			return;
		}
		lockForm();
		waiting = true;
		myApp.chinaRegistProtocol.listeners.put("ActivateActivity", this);
		// Without an answer in 10 s, ActivateHandler retries the connection (what 2); queued before
		// the request, so an answer that comes at once (onRegistered) removes it.
		handler.sendEmptyMessageDelayed(2, 10000);
		myApp.chinaRegistProtocol.sendRegister(phone);
	}

	/**
	 * Checks app.isActivated at once and then every 2000 ms on the shared app timer.
	 */
	void startActivation() {
		if (!activating) {
			return;
		}
		myApp.isReactivating = false;
		myApp.timer.scheduleAtFixedRate(new ActivateStatusPollTask(this), 0, 2000);
	}

	/**
	 * Called by ActivateStartRunnable once the connection is up: the main screen opens (arg1 3).
	 */
	void onActivated() {
		if (myApp.isActivated) {
			Message msg = handler.obtainMessage();
			msg.arg1 = 3;
			msg.sendToTarget();
		}
	}

	private void postResult(int result) {
		Message msg = handler.obtainMessage();
		msg.arg1 = result;
		msg.sendToTarget();
	}

	/**
	 * A result relayed by UserAgreementActivity: arg1 3 opens the main screen, 4 means the number
	 * is already used.
	 */
	private void readActivateResult(Intent intent) {
		int result = intent.getIntExtra("activateResult", -1);
		if (result >= 0) {
			postResult(result);
		}
	}

	// 激活详细结果
	@Override
	public void onText(int result, String text, int from) {
		postResult(result);
	}

	// 激活详细结果
	@Override
	public void onResult(int result) {
		postResult(result);
	}

	/**
	 * Reply to the direct registration (38). A umid above 0 activates this phone with the
	 * registered number, saved the same way as after the SMS code; otherwise the retry tick runs.
	 */
	@Override
	public void onRegistered(int umid, String imsi) {
		handler.removeMessages(2);
		Logger.info("ActivateActivity", "onRegistered umid:" + umid);
		if (umid > 0) {
			if (!myApp.isActivated) {
				UMerCache.getInstance().getSelf().setUmid(umid); // 保存umid号
			}
			UMerCache.getInstance().getSelf().setPhoneNumber(phone); // 保存手机号
			myApp.isActivated = true;
			myApp.imsi = NetworkUtil.getImsi(this);
			myApp.countryCode = "+" + selectedCountry.getCode();

			SharedPreferences.Editor ed = this.getSharedPreferences("UM2config", MODE_PRIVATE).edit();
			ed.putString("phoneNum", UMerCache.getInstance().getSelf().getPhoneNumber());
			ed.putInt("UMid", UMerCache.getInstance().getSelf().getUmid());
			ed.putBoolean("isActivated", myApp.isActivated);
			ed.putString("IMSI", myApp.imsi);
			ed.putString("countryCode", myApp.countryCode);
			ed.commit();

			handler.post(new ActivateStartRunnable(this));
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.info("ActivateActivity", "ActivateAct onCreate");
		// myApp and instance are set before the views, which read myApp.
		myApp = MyApp.instance;
		connectionInfo = MyApp.instance;
		startTime = System.currentTimeMillis();
		instance = this;
		MyApp.currentActivity = this;
		super.onCreate(savedInstanceState);

		handler = new ActivateHandler(this);
		initViews();

		myApp.textProtocol.listeners.put("ActivateActivity", this);
		myApp.activeProtocol.listeners.put("ActivateActivity", this);
		readActivateResult(getIntent());
		// Opened again after a successful SMS verification (VerificationCodeHandler): the phone
		// is activated, so the status check opens the main screen.
		if (myApp.isActivated) {
			lockForm();
			startActivation();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		readActivateResult(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from the code screen without success: the form is usable again.
		if (!myApp.isActivated) {
			state = 0;
			unlockForm();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApp.currentActivity = this;
		showCountry();
		if (myApp.configVersion == 0) {
			MobclickAgent.onResume(this);
		}
		if (waiting) {
			handler.post(new ActivateStartRunnable(this));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume under the same condition.
		if (myApp.configVersion == 0) {
			MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onDestroy() {
		myApp.textProtocol.listeners.remove("ActivateActivity");
		myApp.activeProtocol.listeners.remove("ActivateActivity");
		myApp.chinaRegistProtocol.listeners.remove("ActivateActivity");
		super.onDestroy();
		Logger.info("ActivateActivity", "activate destory");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, R.string.exit);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// Id 0 is the exit item added in onCreateOptionsMenu.
		case 0:
			UiUtils.goHome();
			NetworkUtil.exitApp();
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation instead of closing; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher)
					.setTitle(R.string.prompt).setMessage("你确定要退出系统吗？")
					.setNegativeButton(R.string.cancel, new ActivateNoopListener(this))
					.setPositiveButton(R.string.confirm, new ActivateDialogClickListener(this))
					.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
