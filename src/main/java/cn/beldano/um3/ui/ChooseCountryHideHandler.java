/*
 * Handler that hides the country screen's loading view whenever any message arrives; the message's
 * contents are ignored.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ChooseCountryHideHandler extends Handler {
	final ChooseCountryActivity activity;
	ChooseCountryHideHandler(ChooseCountryActivity outer) {
		activity = outer;
	}
	
	@Override
	public void handleMessage(Message msg) {
	
		activity.loadingView.setVisibility(View.INVISIBLE);
		super.handleMessage(msg);
	}
}
