/*
 * Click handler that makes the code input focusable, also in touch mode, when it is not; the
 * send-code listener unlocks the same field the same way.
 */
package cn.beldano.um3.ui;

import android.view.View;

/**
 * 验证码输入框获取焦点
 */

class ActivateCodeClickListener implements View.OnClickListener {

	final Activate_VerificationcodeActivity activity;

	ActivateCodeClickListener(Activate_VerificationcodeActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onClick(View v) {
         // An input that is already focusable is left as it is.
         if(!activity.codeInput.isFocusable()){
        	  activity.codeInput.setFocusable(true);
	          activity.codeInput.setFocusableInTouchMode(true);
          }
		}

}
