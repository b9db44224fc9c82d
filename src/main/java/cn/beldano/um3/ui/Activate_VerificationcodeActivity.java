/*
 * Login screen where the user requests an SMS code for a phone number and submits it. onCreate
 * prefills the device's number without a leading "+86", starts UMService if it is not running,
 * registers an SMS receiver, and registers this activity with the leaf-server, activate and
 * verification-code protocols under one key. Server callbacks become handler messages carrying
 * arg1 codes. A code request maps 0 to 1 and 1 to 2. Activation maps 0 to 4, sent one second later
 * after saving the state and starting login, and maps 1, 2 and 3 to 5, 7 and 8. The countdown
 * passes to OthersActivity on back and is resumed from the "timertask" extra; onDestroy undoes
 * every registration and cancels the timer.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.LeafServerListener;
import cn.beldano.um3.protocol.VerificationCodeListener;
import cn.beldano.um3.protocol.VerificationCodeListener2;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;

import java.util.List;
import java.util.Timer;

public class Activate_VerificationcodeActivity extends Activity implements
		VerificationCodeListener, VerificationCodeListener2, LeafServerListener {

	EditText phoneInput;
	EditText codeInput;
	Button getCodeButton;
	Button loginButton;
	TextView codeHint;
	private TextView activateHint;
	MyApp app;
	/**
	 * Seconds left before another code may be requested; onBackPressed copies it to
	 * OthersActivity.countdown.
	 */
	int countdownSeconds = 0;
	InputMethodManager inputMethodManager;
	private Timer countdownTimer = new Timer();
	private String localPhone = null;
	/**
	 * Static, so the requested phone number survives into a new instance that resumes a countdown.
	 */
	static String pendingPhone = null;
	ActivateSmsReceiver statusListener = new ActivateSmsReceiver(this);

	// 从短信中截取验证码
	String extractVerificationCode(String msg) {
		// Takes the four characters after the first full-width colon, so "code：1234, ..." yields
		// "1234". With no such colon, pos is -1 and the first four characters are taken; fewer
		// than four characters after it makes substring throw.
		int pos = msg.indexOf("：");

		String verificationCode = msg.substring(pos + 1, pos + 4 + 1);
		Logger.printToStdout("getSubVerificationcode Verificationcode:"
				+ verificationCode);

		return verificationCode;
	}

	/**
	 * The task is scheduled immediately and then every 1000 ms; scheduling on the Timer after
	 * onDestroy has cancelled it throws IllegalStateException.
	 */
	void startCountdown(int seconds) {
		countdownSeconds = seconds;
		countdownTimer.scheduleAtFixedRate(new ActivateCountdownTask(this), 0,
				1000);
	}

	@Override
	public void onBackPressed() {
		
		if (getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		
		// The remaining countdown is handed to OthersActivity.countdown when leaving.
		OthersActivity.countdown = countdownSeconds;
		super.onBackPressed();
	}

	/**
	 * Only the first 30 running services are examined, matched by UMService's fully qualified
	 * class name.
	 */
	private boolean isServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningServices = manager
				.getRunningServices(30);
		for (ActivityManager.RunningServiceInfo service : runningServices) {
			if ("cn.beldano.um3.service.UMService".equals(service.service
					.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Priority 999 places this receiver early among SMS_RECEIVED receivers; it must be
	 * unregistered with the same smsReceiver instance, as onDestroy does.
	 */
	private void registerSmsReceiver() {
		IntentFilter theFilter = new IntentFilter();
		theFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		theFilter.setPriority(999);
		this.registerReceiver(this.smsReceiver, theFilter); // 服务注册接受短信消息
	}

	public ActivateSmsReceiver smsReceiver = new ActivateSmsReceiver(this);

	Handler handler = new VerificationCodeHandler(this);

	// 接收到服务器验证码后回调
	@Override
	public void onVerificationCode(int ret) {
		// A server reply cancels any pending what-3 and what-9 messages; the result messages use
		// the default what of 0 and carry their code in arg1.
		if (handler.hasMessages(3))
			handler.removeMessages(3);
		if (handler.hasMessages(9))
			handler.removeMessages(9);
		Logger.printToStdout("====>>>>>>>onGetVerificationCode:" + ret);
		if (ret == 0) {
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			msg.sendToTarget();
		} else if (ret == 1) {
			Message msg = handler.obtainMessage();
			msg.arg1 = 2;
			msg.sendToTarget();
		}
	}

	// 当收到服务器激活验证码后回调
	@Override
	public void onVerificationCode(int ret, int umid) {
		handler.removeMessages(6);

		if (ret == 0) {// 激活成功
			if (!MyApp.instance.isActivated) {
				UMerCache umerCache = UMerCache.getInstance();
				umerCache.getSelf().setUmid(umid); // 保存umid号
			}
			UMerCache umerCache = UMerCache.getInstance();
			// The saved number comes from the static pendingPhone rather than the text field, so
			// it must hold the number the code was sent to.
			umerCache.getSelf().setPhoneNumber(pendingPhone); // 保存手机号

			app.isActivated = true; // 打开isActivated标志位
			app.imsi = NetworkUtil.getImsi(this);
			// This path always stores "+86" from ActivateMainActivity.defaultCountry, unlike
			// Activate_VerificationCode, which uses the selected country.
			app.countryCode = "+"
					+ ActivateMainActivity.defaultCountry.getCode();

			SharedPreferences.Editor ed = this.getSharedPreferences("UM2config", MODE_PRIVATE).edit();// 保存手机的信息
			ed.putString("phoneNum", UMerCache.getInstance().getSelf().getPhoneNumber());
			ed.putInt("UMid", UMerCache.getInstance().getSelf().getUmid());
			ed.putBoolean("isActivated", app.isActivated);
			ed.putString("IMSI", app.imsi);
			ed.putString("countryCode", app.countryCode);

			ed.commit();

			// The refresh flag is only set while a MessageActivity_Ver3 instance exists.
			if(MessageActivity_Ver3.instance!=null)
				MessageActivity_Ver3.needsRefresh =true;

			Message msg = handler.obtainMessage();
			msg.arg1 = 4;
			// The success message waits 1000 ms, so the login started on the next line is already
			// under way when the handler sees arg1 4.
			handler.sendMessageDelayed(msg, 1000);

			app.loginProtocol.login();

		} else if (ret == 1) {
			Message msg = handler.obtainMessage();
			msg.arg1 = 5;
			msg.sendToTarget();
		} else if (ret == 2) {
			Message msg = handler.obtainMessage();
			msg.arg1 = 7;
			msg.sendToTarget();
		} else if (ret == 3) {
			Message msg = handler.obtainMessage();
			msg.arg1 = 8;
			msg.sendToTarget();
		}
	}

	// 收到负载均衡服务器和端口号后回调
	@Override
	public void onLeafServer(String ip, int port) {
		System.out.println("Activate_VerificationcodeActivity==ip:" + ip
				+ "port:" + port);
		// The address is only logged; receiving it just cancels any pending what-9 message.
		handler.removeMessages(9);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		app = (MyApp) getApplication();
		localPhone = NetworkUtil.getPhoneNumber(this); // 获取个人手机号码
		// The prefix is only stripped when the number starts with "+86"; a null or empty number is
		// left as it is and shown in phoneInput below.
		if (localPhone != null && localPhone.length() > 0
				&& localPhone.contains("+86") && localPhone.indexOf("+86") == 0) { // 如果个人手机号码以+86开头
			localPhone = localPhone.replace("+86", ""); // 给个人号码去掉+86
		}

		// Starting UMService only when it is absent from the running list avoids a second start
		// call.
		if (!isServiceRunning()) {
			startService(new Intent(this, UMService.class));
		}

		// The window feature must be requested before setContentView, and super.onCreate runs last
		// in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inputMethodManager = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
		setContentView(R.layout.activate_verificationcode);

		registerSmsReceiver();

		// All three registrations share one key, which onDestroy removes from each protocol.
		app.leafServerProtocol.listeners.put("Activate_VerificationcodeActivity", this); // 负载均衡服务器端口码用户界面注册
		app.activateProtocol.listeners.put("Activate_VerificationcodeActivity", this); // 服务器验证码用户界面注册
		app.verificationCodeProtocol.listeners.put("Activate_VerificationcodeActivity", this); // 获得授权号码用户界面注册
		phoneInput = (EditText) findViewById(R.id.verification_edittext_number);
		codeInput = (EditText) findViewById(R.id.verification_edittext_verificaton);
		getCodeButton = (Button) findViewById(R.id.verification_btn_getverification);
		loginButton = (Button) findViewById(R.id.verification_btn_login);
		codeHint = (TextView) findViewById(R.id.verification_text_verificationcode);
		activateHint = (TextView) findViewById(R.id.verification_text_msgactivate);
		String strhint = "<u>“短信快速验证”</u>";
		activateHint.setText(Html.fromHtml(strhint));
		phoneInput.setText(localPhone);
		// 返回按钮
		((TextView) findViewById(R.id.verificationcode_back))
				.setOnClickListener(new ActivateBackClickListener(this));
		phoneInput.setOnFocusChangeListener(new ActivatePhoneFocusListener(this));
		codeInput.setOnClickListener(new ActivateCodeClickListener(this));
		// 获取验证码
		getCodeButton.setOnClickListener(new ActivateSendCodeListener(this));
		// 登录
		loginButton.setOnClickListener(new ActivateVerifyListener(this));
		activateHint.setOnClickListener(new ActivateCloseListener(this));

		// A positive "timertask" extra resumes a countdown: with 45, the get-code button is
		// disabled, the number is restored from pendingPhone and the timer restarts from 45.
		countdownSeconds = getIntent().getIntExtra("timertask", 0);
		if (countdownSeconds > 0) {
			getCodeButton.setEnabled(false);
			phoneInput.setText(pendingPhone);
			startCountdown(countdownSeconds);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		app.verificationCodeProtocol.listeners.remove("Activate_VerificationcodeActivity"); // 用户界面解注册
		app.leafServerProtocol.listeners.remove("Activate_VerificationcodeActivity");
		app.activateProtocol.listeners.remove("Activate_VerificationcodeActivity");
		this.unregisterReceiver(smsReceiver);
		// Cancelling the Timer stops the countdown task, so it no longer ticks after the activity
		// is destroyed.
		countdownTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
