/*
 * Click handler for the activation screen: a click on the start button prepares and then starts
 * activation on the owning activity; other view ids do nothing.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;

class ActivateClickListener implements View.OnClickListener {
	final ActivateActivity activity;
	ActivateClickListener(ActivateActivity outer) {
		activity = outer;
	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.startBtn:
			activity.prepareActivation();
			activity.startActivation();
			break;
		}
		
	}
}
