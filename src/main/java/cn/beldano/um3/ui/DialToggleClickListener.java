/*
 * Toggles the dial panel through DialActivity.togglePanel on each click.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialToggleClickListener implements View.OnClickListener {
	final DialActivity activity;

	DialToggleClickListener(DialActivity dialActivity) {
		this.activity = dialActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.togglePanel();
	}
}
