/*
 * A prepaid-card recharge and balance screen. It is registered as a listener with the VoIP balance
 * and recharge protocols under "VoIPPayActivity" from onCreate to onDestroy. Both callbacks pack
 * their result into a Message for PayResultHandler, so the screen is updated on the main thread.
 * The card type is chosen through PayTypeCheckListener, and PayClickListener handles the pay
 * button using the card number, password and amount fields. The balance query button is shown only
 * when configVersion is 2.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.VoipBalanceListener;
import cn.beldano.um3.protocol.VoipRechargeListener;

public class VoIPPayActivity extends Activity implements VoipBalanceListener, VoipRechargeListener {

	MyApp app;
	int mode;
	/**
	 * 充值卡种类
	 */
	String cardType,cardTypeName;
	/**
	 * 卡号输入框
	 */
	EditText cardNoEdit;
	/**
	 * 密码输入框
	 */
	EditText cardPwdEdit;
	/**
	 * 充值金额输入框
	 */
	EditText moneyEdit;
	/**
	 * 余额
	 */
	TextView balanceText;

	/**
	 * 返回按钮
	 */
	private ImageButton backButton;
	/**
	 * 默认卡号类型
	 */
	byte defaultCode = 29;

	private Handler handler;

	@Override
	public void onRecharge(int result) {
		// Recharge messages put 888 in arg1 and the result in arg2, while balance messages swap
		// the two. For example, result 3 gives arg1 888 and arg2 3 here, but arg1 3 and arg2 888
		// in onVoipBalance.
		Message message = handler.obtainMessage();
		message.arg1 = 888;
		message.arg2 = result;
		message.sendToTarget();
	}

	@Override
	public void onVoipBalance(int result, String validData, int amount) {
		Log.i("mylog", "查询余额结果validDate" + validData);
		Message message = handler.obtainMessage();
		message.arg1 = result;
		message.arg2 = 888;
		// Only result 0 attaches a bundle with "balance" and "validDate"; other results carry no
		// data.
		if (result == 0) {
			Log.i("mylog", "查询成功");
			Bundle bundle = new Bundle();
			bundle.putInt("balance", amount);
			bundle.putString("validDate", validData);
			message.setData(bundle);
		}
		message.sendToTarget();
	}
	
	@Override
	public void onBackPressed() {
		InputMethodManager im = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when some view has focus, because the window token comes
		// from that view.
		if (VoIPPayActivity.this.getCurrentFocus() != null)
			im.hideSoftInputFromWindow(
					VoIPPayActivity.this.getCurrentFocus().getWindowToken(), 0);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApp) getApplication();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voippay);
		// 通话时
		if (UMerCache.getInstance().getSelf().getStatus() != 0) {
			app.stopRingtone();
		}

		backButton = (ImageButton) findViewById(R.id.backButton_about);
		backButton.setOnClickListener(new VoIPPayBackListener(VoIPPayActivity.this));

		if (app.configVersion == 2) {
			Button queryButton = (Button) findViewById(R.id.balance_Button_voippay);
			queryButton.setVisibility(View.VISIBLE);
			queryButton.setOnClickListener(new VoIPPayQueryClickListener(VoIPPayActivity.this));
		}

		balanceText = (TextView) findViewById(R.id.balance_textView);

		app.voipBalanceProtocol.listeners.put("VoIPPayActivity", this);
		app.voipRechargeProtocol.listeners.put("VoIPPayActivity", this);

		// Both protocol callbacks call handler.obtainMessage, so they depend on this assignment.
		handler = new PayResultHandler(VoIPPayActivity.this);

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.card_type_radiogroup);
		
		
		radioGroup.setOnCheckedChangeListener(new PayTypeCheckListener(VoIPPayActivity.this));
				

		cardNoEdit = (EditText) findViewById(R.id.cardNo_edit);
		cardPwdEdit = (EditText) findViewById(R.id.cardPwd_edit);
		moneyEdit = (EditText) findViewById(R.id.money_edit);
		Button payButton = (Button) findViewById(R.id.recharge_Button_voippay);
		payButton.setOnClickListener(new PayClickListener(VoIPPayActivity.this));
	}

	@Override
	protected void onDestroy() {
		app.voipBalanceProtocol.listeners.remove("VoIPPayActivity");
		app.voipRechargeProtocol.listeners.remove("VoIPPayActivity");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (app.configVersion == 0) {
			MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onResume() {
		MyApp.currentActivity = this;
		super.onResume();
		if (app.configVersion == 0) {
			MobclickAgent.onResume(this);
		}
		// On each resume, focus moves to the back button, so no input field holds focus when the
		// screen returns.
		backButton.setFocusable(true);
		backButton.setFocusableInTouchMode(true);
		backButton.requestFocus();
	}

}
