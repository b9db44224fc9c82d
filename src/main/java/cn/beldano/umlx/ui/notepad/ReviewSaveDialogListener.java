/*
 * Dialog button handler that saves by clicking the title bar's right button, which reuses that
 * button's click handler.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.DialogInterface;

class ReviewSaveDialogListener implements DialogInterface.OnClickListener {
		final LXActivityLogReview activity;
		ReviewSaveDialogListener(LXActivityLogReview activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.titleBar.rightButton.performClick();
		}
}
