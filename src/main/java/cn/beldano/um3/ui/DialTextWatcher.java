/*
 * Delays the contact search while a number is typed, so a burst of keystrokes starts one search
 * and not one per key.
 */
package cn.beldano.um3.ui;

import android.text.Editable;
import android.text.TextWatcher;

class DialTextWatcher implements TextWatcher {
	final DialActivity activity;

	DialTextWatcher(DialActivity dialActivity) {
		this.activity = dialActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each change drops the queued search message, asks the running searchTask to cancel, and
		// queues a new search. The delay is 300 ms after growth and 100 ms after a shrink or an
		// unchanged length. lastLength keeps the length for the next comparison.
		activity.searchHandler.removeMessages(0);
		DialActivity.number = s.toString();
		int inputCount = DialActivity.number.length();
		activity.contactMatcher.searchTask.cancel(false);						// 联系人匹配
		if (inputCount > activity.lastLength) {
			activity.inputGrowing = true;
			activity.searchHandler.sendEmptyMessageDelayed(0, 300);
		} else {
			activity.inputGrowing = false;
			activity.searchHandler.sendEmptyMessageDelayed(0, 100);
		}
		activity.lastLength = inputCount;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		//nop
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//nop
	}
}
