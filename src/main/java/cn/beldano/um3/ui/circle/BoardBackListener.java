/*
 * Back button handler that finishes the Circle_Board screen without any confirmation.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class BoardBackListener implements View.OnClickListener {
	final Circle_Board activity;
	BoardBackListener(Circle_Board activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
