/*
 * Passes the digit "9" to DialActivity.inputDigit on each click of the key this listener is
 * attached to.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialDigit9ClickListener implements View.OnClickListener {
	final DialActivity activity;

	DialDigit9ClickListener(DialActivity dialActivity) {
		this.activity = dialActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.inputDigit("9");
	}
}
