/*
 * Click handler that passes a tap to the verification activity's onBackPressed, so the button acts
 * like the system back key.
 */
package cn.beldano.um3.ui;

import android.view.View;

/**
 * 返回点击
 */

class ActivateBackClickListener implements View.OnClickListener {

	final Activate_VerificationcodeActivity activity;

	ActivateBackClickListener(Activate_VerificationcodeActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onClick(View v) {
        this.activity.onBackPressed();
	}

}
