/*
 * Passes the digit "0" to DialActivity.inputDigit on each click of the key this listener is
 * attached to.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialDigit0ClickListener implements View.OnClickListener {
	final DialActivity activity;

	DialDigit0ClickListener(DialActivity dialActivity) {
		this.activity = dialActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.inputDigit("0");
	}
}
