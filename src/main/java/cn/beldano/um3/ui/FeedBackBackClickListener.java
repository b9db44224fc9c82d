/*
 * Makes the feedback screen's back button act like the system back key, through onBackPressed.
 */
package cn.beldano.um3.ui;

import android.view.View;

class FeedBackBackClickListener implements View.OnClickListener {
	final FeedBackActivity activity;

	FeedBackBackClickListener(FeedBackActivity feedBackActivity) {
		this.activity = feedBackActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
