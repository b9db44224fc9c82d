/*
 * Back button handler for the review viewing screen: type 21 finishes the activity directly, and
 * every other type goes through onBackPressed.
 */
package cn.beldano.umlx.ui.notepad;

import android.view.View;

class LookBackClickListener implements View.OnClickListener {
		final LXActivityLogReviewLook activity;

		LookBackClickListener(LXActivityLogReviewLook activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			switch(activity.type)
			{
			case 21:
				activity.finish();
				break;
			default:
				activity.onBackPressed();
			
			}
		}
}
