/*
 * Passes the digit "6" to DialActivity.inputDigit on each click of the key this listener is
 * attached to.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialDigit6ClickListener implements View.OnClickListener {
	final DialActivity activity;

	DialDigit6ClickListener(DialActivity dialActivity) {
		this.activity = dialActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.inputDigit("6");
	}
}
