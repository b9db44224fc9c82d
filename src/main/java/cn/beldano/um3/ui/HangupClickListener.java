/*
 * Ends the call through endCallWithPrompt, without the flags and button styling that
 * EndCallClickListener adds.
 */
package cn.beldano.um3.ui;

import android.view.View;

class HangupClickListener implements View.OnClickListener {
	final CallActivity activity;

	HangupClickListener(CallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.endCallWithPrompt();
	}
}
