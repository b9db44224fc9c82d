/*
 * Focus listener that hides the hint view when its view gains focus; losing focus leaves the hint
 * as it is.
 */
package cn.beldano.um3.ui;

import android.view.View;

class CreateMessageFocusHideListener implements View.OnFocusChangeListener {
	final CreateMessageActivity activity;

	CreateMessageFocusHideListener(CreateMessageActivity outer) {
		activity = outer;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.hintView.setVisibility(View.INVISIBLE);
		}
	}
}
