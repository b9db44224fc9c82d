/*
 * Debounces the country search box: after each edit it drops any pending search message, cancels
 * the running filter task and stores the new text. It then asks the search handler to filter after
 * a short delay.
 */
package cn.beldano.um3.ui;

import android.text.Editable;
import android.text.TextWatcher;

class ChooseCountrySearchWatcher implements TextWatcher {
	final ChooseCountryActivity activity;
	ChooseCountrySearchWatcher(ChooseCountryActivity outer) {
		activity = outer;
	}
	
	public void afterTextChanged(Editable s) {
		activity.searchHandler.removeMessages(0);
		activity.searchText = s.toString();
		int len = activity.searchText.length();
		activity.adapter.filterTask.cancel(false);
		// Longer text than last time sets growing and waits 300 ms, while a deletion or an equal
		// length waits only 50 ms; typing "ch" after "c" therefore filters 300 ms later.
		if (len > activity.lastLength) {
			activity.growing = true;
			activity.searchHandler.sendEmptyMessageDelayed(0, 300L);
		} else {
			activity.growing = false;
			activity.searchHandler.sendEmptyMessageDelayed(0, 50L);
		}
		// Saved so the next edit can tell whether the text grew.
		activity.lastLength = len;
	}

	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		
	} 
}
