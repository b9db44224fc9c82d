/*
 * Click on the message field: shows the keyboard for the focused view, hides the emoji panel and
 * records that keyboard input is wanted.
 */
package cn.beldano.um3.ui;

import android.view.View;

class CreateMessageInputClickListener implements View.OnClickListener {
	final CreateMessageActivity activity;
	CreateMessageInputClickListener(CreateMessageActivity outer) {
		activity = outer;
	}
	
	
	public void onClick(View v) {
		activity.inputMethodManager.showSoftInput(activity.getCurrentFocus(), 0);
		activity.mFaceRelativeLayout.setVisibility(View.GONE);
		activity.emojiShown = false;
		activity.inputRequested = true;
	}
}
