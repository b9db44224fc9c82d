/*
 * Screen where the user enters a verification code for the phone number passed in the
 * "phoneNumber" extra. It registers itself in app.activateProtocol.listeners under its class name
 * on create and removes that entry on destroy, so it only receives results while alive.
 * onVerificationCode cancels any pending what-4 message and, on success, saves the umid, phone
 * number, IMSI and country code to MyApp, UMerCache and the UM2config preferences. Each result
 * from 0 to 3 is then forwarded as arg1 of a message to ActivateCodeHandler; other values are
 * dropped.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.VerificationCodeListener;
import cn.beldano.um3.toolKits.NetworkUtil;

public class Activate_VerificationCode extends Activity implements VerificationCodeListener {
	Button verifyButton;
	EditText codeInput;
	String phoneNumber;
	String smsCode;
	private Button backButton;
	MyApp app;
	InputMethodManager inputMethodManager;

	Handler handler = new ActivateCodeHandler(this);

	// 验证码验证后的回调
	@Override
	public void onVerificationCode(int ret, int umid) {
		// Result messages below use the default what of 0 and carry the result in arg1, so
		// removing what 4 cannot drop them.
		handler.removeMessages(4);
		Log.i("onVerificationCodeActivate", "umid:" + umid);
		if (ret == 0) {// 激活成功
			// An already activated install keeps its existing umid, and only the phone number is
			// replaced.
			if (!MyApp.instance.isActivated) {
				UMerCache umerCache = UMerCache.getInstance(); // 新增umid号
				umerCache.getSelf().setUmid(umid);
			}
			UMerCache umerCache = UMerCache.getInstance(); // 新增手机号
			umerCache.getSelf().setPhoneNumber(phoneNumber);

			app.isActivated = true;
			app.imsi = NetworkUtil.getImsi(this);
			// For example, a selected country with code 86 gives "+86".
			app.countryCode = "+"
					+ ActivateActivity.selectedCountry.getCode();

			// These keys are the ones ActivateMainActivity.checkActivation reads; saving the
			// current IMSI makes its SIM-change check pass on later launches.
			SharedPreferences.Editor ed = this.getSharedPreferences("UM2config", MODE_PRIVATE).edit();

			ed.putString("phoneNum", UMerCache.getInstance().getSelf().getPhoneNumber());
			ed.putInt("UMid", UMerCache.getInstance().getSelf().getUmid());
			ed.putBoolean("isActivated", app.isActivated);
			ed.putString("IMSI", app.imsi);
			ed.putString("countryCode", app.countryCode);

			// commit writes synchronously, so the preferences are saved before the handler sees
			// arg1 0.
			ed.commit();

			Message msg = handler.obtainMessage();
			msg.arg1 = 0;
			msg.sendToTarget();// 发送一条消息
		} else if (ret == 1) {
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			msg.sendToTarget();
		} else if (ret == 2) {
			Message msg = handler.obtainMessage();
			msg.arg1 = 2;
			msg.sendToTarget();
		} else if (ret == 3) {
			Message msg = handler.obtainMessage();
			msg.arg1 = 3;
			msg.sendToTarget();
		}
	}

	@Override
	public void onBackPressed() {
		// The focused view's window token is needed to hide the keyboard, so this happens before
		// the activity finishes.
		if (getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApp) getApplication();
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		inputMethodManager = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
		// The key must match the one removed in onDestroy, or the protocol keeps calling a
		// destroyed activity.
		app.activateProtocol.listeners.put("Activate_VerificationCode", this);
		setContentView(R.layout.activate_verificationcode_others);
		backButton = (Button) findViewById(R.id.verificationcode_other_backbutton);
		verifyButton = (Button) findViewById(R.id.verificationcode_other_btn_verification);
		codeInput = (EditText) findViewById(R.id.verificationcode_other_edit);
		Intent intentobject = getIntent();
		phoneNumber = intentobject.getStringExtra("phoneNumber");
		// 返回按钮监听
		backButton.setOnClickListener(new ActivateBackListener(this));
		// 确定按钮监听
		verifyButton.setOnClickListener(new ActivateClickListener2(this));
	}

	@Override
	protected void onDestroy() {
		// 解注册服务器验证响应消息处理
		app.activateProtocol.listeners.remove("Activate_VerificationCode");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		MyApp.currentActivity = this;
		System.out.println("myApp.currentActivity" + MyApp.currentActivity);
		super.onResume();
	}
}
