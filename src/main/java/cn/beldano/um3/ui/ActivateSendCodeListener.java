/*
 * Handles the send-code tap. Only when loginState is 2 does it lock the phone field, unlock the
 * code field and check the number. With a valid number and a network it then starts a 60-second
 * countdown, stores the number in pendingPhone, posts a timeout and asks verificationCodeProtocol
 * to send a code. An empty or malformed number re-enables the phone field for editing, and any
 * other loginState only shows the not-activated tip.
 */
package cn.beldano.um3.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * 激活码发送点击
 */

class ActivateSendCodeListener implements View.OnClickListener {

	final Activate_VerificationcodeActivity activity;

	ActivateSendCodeListener(Activate_VerificationcodeActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onClick(View v) {
		// Any loginState other than 2 stops here with a toast and changes no view.
		if(activity.app.loginState != 2){
			UiUtils.showShortToast(activity, StringUtils.notActivatedTip);
			return ;
		}else{
			activity.codeHint.setVisibility(View.GONE);
			// 电话输入框失去焦点
			activity.phoneInput.setFocusable(false);
			activity.phoneInput.setEnabled(false);
			// 验证码输入框获取焦点
			activity.codeInput.setFocusable(true);
			activity.codeInput.setFocusableInTouchMode(true);

			String telstr = activity.phoneInput.getText().toString();

			// A +86 at index 0 is stripped, and since replace removes every occurrence, any later
			// +86 goes with it; a +86 that appears only later in the string is kept.
			if (telstr.contains("+86")) {
				int i = telstr.indexOf("+86");
				if (i == 0) {
					telstr = telstr.replace("+86", "");
				}
			}

			if (telstr.length() == 0) {
				Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
				activity.phoneInput.setEnabled(true);
				activity.phoneInput.setFocusable(true);
				activity.phoneInput.setFocusableInTouchMode(true);
			} else if (!StringUtils.isValidPhone(telstr)) {
				Toast.makeText(activity, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				// Nulling telstr stops the send block below for a malformed number; an empty
				// number is stopped by that block's length check instead.
				telstr = null;
				activity.phoneInput.setEnabled(true);
				activity.phoneInput.setFocusable(true);
				activity.phoneInput.setFocusableInTouchMode(true);
			}

			if (telstr != null && telstr.length() > 0) {
				// An empty network type counts as no network and only shows a prompt, and the
				// phone field stays disabled in that case.
				if (!"".equals(NetworkUtil.getNetworkType(activity))) {
					System.out.println("telstr===inputnum"+telstr);
					// The button is disabled before the countdown starts, so further taps cannot
					// send again while it runs.
					activity.getCodeButton.setEnabled(false);
					// //开始倒计时
					activity.startCountdown(60);
					// //向服务器发送验证码
					Activate_VerificationcodeActivity.pendingPhone = telstr;
					// // 发起超时时间；
					Message timeoutMsg = activity.handler.obtainMessage();
					// Posts a 10-second timeout tagged 3 in both what and arg1, before the request,
					// so an answer that comes at once removes it.
					timeoutMsg.arg1 = 3;
					timeoutMsg.what = 3;

					activity.handler.sendMessageDelayed(timeoutMsg, 10000);
					activity.app.verificationCodeProtocol.sendVerificationCode(telstr);
				} else {
					UiUtils.showShortToast(activity, activity.getString(R.string.no_network_prompt));
				}
			}
		}
	}

}
