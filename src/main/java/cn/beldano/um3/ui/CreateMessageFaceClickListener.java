/*
 * Menu click that opens the emoji panel: if the panel is hidden it hides the keyboard and shows
 * the panel. It then focuses the message field and closes the popup menu.
 */
package cn.beldano.um3.ui;

import android.view.View;

class CreateMessageFaceClickListener implements View.OnClickListener {
	final CreateMessageActivity activity;

	CreateMessageFaceClickListener(CreateMessageActivity outer) {
		activity = outer;
	}
	
	public void onClick(View v) {
		if (!activity.emojiShown) {
			activity.inputMethodManager.hideSoftInputFromWindow(
					activity.getWindow().getDecorView().getWindowToken(), 0);
			activity.mFaceRelativeLayout.setVisibility(View.VISIBLE);
			activity.emojiShown = true;
		}
		activity.messageInput.requestFocus();
		activity.mPopupWindow.dismiss();
	}
}
