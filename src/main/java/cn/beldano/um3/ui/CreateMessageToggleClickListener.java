/*
 * Toggle button on the old compose screen. With the emoji panel hidden it opens the popup menu
 * near the bottom left. With the panel shown it closes it and shows the keyboard again if wanted.
 * Both paths then hide the keyboard and clear inputRequested.
 */
package cn.beldano.um3.ui;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.beldano.um3.toolKits.UiUtils;

class CreateMessageToggleClickListener implements View.OnClickListener {
	final CreateMessageActivity activity;
	CreateMessageToggleClickListener(CreateMessageActivity outer) {
		activity = outer;
	}
	
	
	public void onClick(View view) {
			if (!activity.emojiShown) {
				// 55 dp is converted to pixels and used as the popup's y offset from the bottom.
				int height = UiUtils.dipToPx(activity.context,
						55);
				activity.mPopupWindow.showAtLocation(view, Gravity.BOTTOM
						| Gravity.LEFT, 0, height);
			} else {
				activity.mFaceRelativeLayout.setVisibility(View.GONE);
				activity.emojiShown = false;
				if (activity.inputRequested) {
					activity.inputMethodManager.showSoftInput(activity
							.getCurrentFocus(), 0);
				}
			}
			// Runs after either branch, so a keyboard just shown above is asked to hide again.
			activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			activity.inputRequested = false;
	}
}
