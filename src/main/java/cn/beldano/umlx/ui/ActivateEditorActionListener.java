/*
 * Starts activation when the enter key is pressed in the edited field, unless an attempt is
 * already running, and then hides the soft keyboard.
 */
package cn.beldano.umlx.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ActivateEditorActionListener implements TextView.OnEditorActionListener {
	final LXActivateActivity activity;

	ActivateEditorActionListener(LXActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only key-down events with IME_NULL (an enter key) count; IME action buttons usually
		// deliver a null event and are ignored.
		if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (actionId == EditorInfo.IME_NULL) {
				if (!activity.activating) {
					// A manual attempt resets the retry counter that ActivateHandler counts up to
					// 3.
					activity.retryCount = 0;
					activity.checkPhoneAndActivate();
				}
				// hide input method
				activity.inputMethodManager.hideSoftInputFromWindow(activity
						.getCurrentFocus().getWindowToken(), 0);
			}
		}
		// Returns true for every event, so the editor's default action handling never runs.
		return true;
	}
}
