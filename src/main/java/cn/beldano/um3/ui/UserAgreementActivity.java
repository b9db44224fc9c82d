/*
 * A screen that shows the user agreement while listening to the text and activation protocols.
 * Either callback opens ActivateActivity and passes the result code as "activateResult".
 * Registration under "UserAgreementActivity" in both protocols lasts from onCreate to onDestroy,
 * so callbacks also arrive while the screen is paused. Analytics pause and resume events are sent
 * only when app.configVersion is 0.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.protocol.ResultListener;
import cn.beldano.um3.protocol.TextListener;

public class UserAgreementActivity extends Activity implements TextListener,
		ResultListener {

	private MyApp app;

	/**
	 * Only result is used; the string and the last argument are ignored, so this behaves the same
	 * as onResult.
	 */
	@Override
	public void onText(int result, String string, int nouse) {
		// 激活详细结果
		Intent intent = new Intent(UserAgreementActivity.this,
				ActivateActivity.class);
		intent.putExtra("activateResult", result);
		startActivity(intent);

	}

	@Override
	public void onResult(int result) {
		// 激活详细结果
		Intent intent = new Intent(UserAgreementActivity.this,
				ActivateActivity.class);
		intent.putExtra("activateResult", result);
		startActivity(intent);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		app = (MyApp) getApplication();
		// The window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.useragreement);

		TextView back = (TextView) findViewById(R.id.backButton_agreement);
		back.setOnClickListener(new UserAgreementBackListener(UserAgreementActivity.this));

		super.onCreate(savedInstanceState);
		// The same key is used in both protocols and removed from both in onDestroy.
		app.textProtocol.listeners.put("UserAgreementActivity", this);
		app.activeProtocol.listeners.put("UserAgreementActivity", this);
	}

	@Override
	protected void onDestroy() {
		app.textProtocol.listeners.remove("UserAgreementActivity");
		app.activeProtocol.listeners.remove("UserAgreementActivity");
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
		// currentActivity points to this screen before super.onResume runs.
		MyApp.currentActivity = this;
		super.onResume();
		if (app.configVersion == 0) {
			MobclickAgent.onResume(this);
		}
	}
}
