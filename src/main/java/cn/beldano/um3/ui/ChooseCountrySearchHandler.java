/*
 * Handler that filters the country list with the activity's current search text and growing flag
 * when a message arrives, so searches can be scheduled with a delay.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

class ChooseCountrySearchHandler extends Handler {
	final ChooseCountryActivity activity;
	ChooseCountrySearchHandler(ChooseCountryActivity outer) {
		activity = outer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.adapter.filter(activity.searchText, activity.growing);
		super.handleMessage(msg);
	}
}
