/*
 * Click handler that finishes the verification activity directly, without going through
 * onBackPressed as the back listener does.
 */
package cn.beldano.um3.ui;

import android.view.View;

/**
 * 退出登录界面
 */

class ActivateCloseListener implements View.OnClickListener {

	final Activate_VerificationcodeActivity activity;

	ActivateCloseListener(Activate_VerificationcodeActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
