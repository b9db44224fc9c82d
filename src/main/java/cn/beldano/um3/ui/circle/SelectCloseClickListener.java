/*
 * Closes the member selection screen when clicked.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class SelectCloseClickListener implements View.OnClickListener {
	final Circle_Select owner;
	SelectCloseClickListener(Circle_Select selectActivity) {
		owner = selectActivity;
	}
	public void onClick(View v) {
		owner.finish();
	}
}
