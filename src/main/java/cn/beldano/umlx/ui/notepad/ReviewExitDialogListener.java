/*
 * Dialog button handler that leaves the review screen through onBackPressed, whichever button was
 * pressed.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.DialogInterface;

class ReviewExitDialogListener implements DialogInterface.OnClickListener {
		final LXActivityLogReview activity;
		ReviewExitDialogListener(LXActivityLogReview activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.onBackPressed();
		}
}
