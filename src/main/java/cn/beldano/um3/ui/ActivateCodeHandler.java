/*
 * Maps activation results in msg.arg1 to UI feedback: 0 closes the screen, 1 to 4 each show an
 * error toast, and other codes do nothing.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ActivateCodeHandler extends Handler {

	final Activate_VerificationCode owner;

	ActivateCodeHandler(Activate_VerificationCode owner) {

		this.owner = owner;

	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.arg1) {
		case 0:
			// Needs a focused view, because getCurrentFocus() is dereferenced directly.
			owner.inputMethodManager.hideSoftInputFromWindow(owner.getCurrentFocus().getWindowToken(), 0);
			owner.finish();
			break;
		case 1:
			Toast.makeText(owner, "激活失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(owner, "验证码不存在", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(owner, "验证码已过期", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(owner, "可能由于网络原因激活失败", Toast.LENGTH_SHORT).show();
			// Only code 4 also relabels the verify button, ready for another attempt.
			owner.verifyButton.setText("重新激活");
			break;
		}
		super.handleMessage(msg);

	}

}
