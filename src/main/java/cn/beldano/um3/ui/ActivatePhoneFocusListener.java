/*
 * Focus listener that copies the phone input's text into the shared static pendingPhone each time
 * the field loses focus; gaining focus changes nothing.
 */
package cn.beldano.um3.ui;

import android.view.View;

/**
 * 焦点移出时
 */

class ActivatePhoneFocusListener implements View.OnFocusChangeListener {

	final Activate_VerificationcodeActivity activity;

	ActivatePhoneFocusListener(Activate_VerificationcodeActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			Activate_VerificationcodeActivity.pendingPhone = activity.phoneInput.getText().toString();
		}

	}

}
