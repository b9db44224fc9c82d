/*
 * Back button handler on the avatar screen that delegates to the activity's own back-press
 * handling.
 */
package cn.beldano.um3.ui;

import android.view.View;

class TakePhotoBackListener implements View.OnClickListener {
	final TakePhotoActivity activity;

	TakePhotoBackListener(TakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
