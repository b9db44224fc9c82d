/*
 * Click handler that closes the Circle_Apply screen by finishing the activity.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class ApplyFinishListener implements View.OnClickListener {
	final Circle_Apply activity;
	ApplyFinishListener(Circle_Apply activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
