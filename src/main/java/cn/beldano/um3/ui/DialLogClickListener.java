/*
 * Tapping this view only calls the activity's performDial; nothing is done here beyond that.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialLogClickListener implements View.OnClickListener {
	final Calllog_DialActivity dialActivity;

	DialLogClickListener(Calllog_DialActivity activity) {
		this.dialActivity = activity;
	}

	@Override
	public void onClick(View v) {
		dialActivity.performDial();
	}
}
