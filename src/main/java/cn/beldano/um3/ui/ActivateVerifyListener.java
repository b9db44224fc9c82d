package cn.beldano.um3.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * 提交验证码点击
 */

class ActivateVerifyListener implements View.OnClickListener {

	final Activate_VerificationcodeActivity activity;

	ActivateVerifyListener(Activate_VerificationcodeActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onClick(View v) {
		// Same gate as sending: only loginState 2 may submit.
		if(activity.app.loginState != 2){
			UiUtils.showShortToast(activity, StringUtils.notActivatedTip);
			return ;
		}else{
			// 有的时候pendingPhone为null
			if (Activate_VerificationcodeActivity.pendingPhone == null || Activate_VerificationcodeActivity.pendingPhone.length() == 0) {
				// Falls back to the phone box text when neither sending nor focus loss saved a
				// number.
				Activate_VerificationcodeActivity.pendingPhone = activity.phoneInput.getText().toString();
			}

			activity.codeHint.setVisibility(View.GONE);

			// Hides the keyboard of whichever view currently has focus.
			activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);

			String code = activity.codeInput.getText().toString();

			// Submits only when the code is non-empty and the phone is non-empty and well formed;
			// otherwise the checks below report the first missing or bad part.
			if (code.length() > 0 && Activate_VerificationcodeActivity.pendingPhone.length() > 0
					&& StringUtils.isValidPhone(Activate_VerificationcodeActivity.pendingPhone)) {
				activity.loginButton.setText("正在验证...");
				// // 发起超时时间；
				Message timeoutMsg = activity.handler.obtainMessage();
				timeoutMsg.arg1 = 6;// 验证超时标记
				timeoutMsg.what = 6;
				// Posts a 6-second timeout tagged 6, before the request, so an answer that comes at
				// once removes it.
				activity.handler.sendMessageDelayed(timeoutMsg, 6000);
				// //提交验证
				activity.app.activateProtocol.sendVerificationCode(Activate_VerificationcodeActivity.pendingPhone, code);

			} else if (Activate_VerificationcodeActivity.pendingPhone.length() == 0) {
				Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			} else if (!StringUtils.isValidPhone(Activate_VerificationcodeActivity.pendingPhone)) {
				Toast.makeText(activity, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				// Clearing pendingPhone makes the next tap re-read the phone box.
				Activate_VerificationcodeActivity.pendingPhone = null;
			} else if (code.length() == 0) {
				Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
			}

		}
	}

}
