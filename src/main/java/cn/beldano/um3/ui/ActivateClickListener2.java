package cn.beldano.um3.ui;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class ActivateClickListener2 implements OnClickListener {
	ActivateClickListener2(Activate_VerificationCode o) { owner = o; }
	final Activate_VerificationCode owner;

	@Override
	public void onClick(View arg0) {
		// 验证码激活
		owner.smsCode = owner.codeInput.getText().toString();
		// Both the entered code and phoneNumber must be non-empty; the prompts check the code
		// first.
		if (owner.smsCode.length() > 0 && owner.phoneNumber.length() > 0) {
			owner.verifyButton.setText("正在激活...");
			
			Message msg = owner.handler.obtainMessage();
			msg.arg1 = 4;
			msg.what = 4;
			
			// Sends what 4 and arg1 4 to the handler after 6000 ms unless the answer removes it
			// first; queued before the request, so an answer that comes at once finds it.
			owner.handler.sendMessageDelayed(msg, 6000);
			owner.app.activateProtocol.sendVerificationCode(owner.phoneNumber,
					owner.smsCode);
		} else {
			// 提示完善激活信息
			if (owner.smsCode.length() == 0) {
				Toast.makeText(owner, "验证码不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (owner.phoneNumber.length() == 0) {
				Toast.makeText(owner, "手机号码不能为空",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
