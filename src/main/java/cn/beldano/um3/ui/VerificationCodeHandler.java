/*
 * Applies updates to the verification-code screen on the main thread, choosing the update by
 * msg.arg1 and writing straight to that activity's fields. Code 0 is a countdown tick, with the
 * seconds left in arg2. Codes 1 to 3 and 9 show toasts, and 2 also unlocks the phone input. Code 4
 * hides the keyboard, opens ActivateActivity and closes the screen. Codes 5 to 8 mark verification
 * as failed, and 10 fills the code field from msg.obj.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.TextConstants;
import cn.beldano.um3.toolKits.UiUtils;

class VerificationCodeHandler extends Handler{

	final Activate_VerificationcodeActivity activity;
	
	VerificationCodeHandler(Activate_VerificationcodeActivity activity){
		super();
		this.activity =activity;
	}
	@Override
	public void handleMessage(Message msg) {
		// The blue colour is applied to the button in both countdown branches.
		int blue = activity.getResources().getColor(R.color.blue_call_text);
		switch (msg.arg1) {
		// 获取验证码倒计时消息
		case 0:
			int time = msg.arg2;
			// Only arg2 0 enables the input and button again, showing "重新获取" at 12sp. For example,
			// arg2 30 shows "30秒后重新获取" at 10sp and leaves the enabled state as it was.
			if (time == 0) {
				//恢复界面
				activity.phoneInput.setEnabled(true);
				activity.phoneInput.setFocusable(true);
				activity.phoneInput.setFocusableInTouchMode(true);
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText("重新获取");
				activity.getCodeButton.setTextColor(blue);
				activity.getCodeButton.setTextSize(12);
			} else {
				activity.getCodeButton.setText(time + "秒后重新获取");
				activity.getCodeButton.setTextColor(blue);
				activity.getCodeButton.setTextSize(10);
			}
			break;
		case 1:
			Toast.makeText(activity, "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show();
			break;
		// Input and button are enabled again, but the button keeps its current text.
		case 2:
			Toast.makeText(activity, "获取验证码失败", Toast.LENGTH_SHORT).show();
			activity.phoneInput.setEnabled(true);
			activity.phoneInput.setFocusable(true);
			activity.phoneInput.setFocusableInTouchMode(true);
			activity.getCodeButton.setEnabled(true);
			break;
		case 3:
			Toast.makeText(activity, TextConstants.defaultText, Toast.LENGTH_SHORT).show();
			break;
		case 4:
			// The activity must have a focused view here, because its window token is used to hide
			// the keyboard before the screen closes.
			activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
			Intent intent = new Intent(activity, ActivateActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		// 错误
		case 5:
			Toast.makeText(activity, "验证失败", Toast.LENGTH_SHORT).show();
			activity.loginButton.setText("重新验证");
			break;
		case 6:
			Toast.makeText(activity, TextConstants.defaultText, Toast.LENGTH_SHORT).show();
			activity.loginButton.setText("重新验证");
			break;
		// 错误
		case 7:
			activity.codeHint.setText("验证码不存在");
			activity.codeHint.setVisibility(View.VISIBLE);
			activity.loginButton.setText("重新验证");
			break;
		// 错误
		case 8:
			activity.codeHint.setText("验证码已过期");
			activity.codeHint.setVisibility(View.VISIBLE);
			activity.loginButton.setText("重新验证");
			break;
		case 9:
			Toast.makeText(activity, TextConstants.defaultText, Toast.LENGTH_SHORT).show();
			break;
		case 10:
			// obj must be a String, or the cast throws ClassCastException; the code is shown as a
			// toast and placed in the input field.
			String code = (String) msg.obj;
			UiUtils.showShortToast(activity, code);
			activity.codeInput.setText(code + "");
			break;
		default:
			break;
		}
		// Handler's own handleMessage does nothing, so this call adds no behavior.
		super.handleMessage(msg);
	
	}
	
	
}
