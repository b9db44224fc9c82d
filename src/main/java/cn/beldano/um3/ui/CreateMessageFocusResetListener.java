/*
 * When its view gains focus, it closes the emoji panel, marks the keyboard as wanted, clears the
 * recipient field and shows the hint view again.
 */
package cn.beldano.um3.ui;

import android.view.View;

class CreateMessageFocusResetListener implements View.OnFocusChangeListener {
	final CreateMessageActivity activity;
	CreateMessageFocusResetListener(CreateMessageActivity outer) {
		activity = outer;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {	
			activity.emojiShown = false;
			activity.inputRequested = true;
			activity.mFaceRelativeLayout.setVisibility(View.GONE);
			activity.recipientInput.setText("");
			activity.hintView.setVisibility(View.VISIBLE);
		}
	}
}
