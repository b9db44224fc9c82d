package cn.beldano.umlx.ui.notepad;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Content watcher of the review-look screen: forwards every edit to showRemainingCount. The other
 * two callbacks stay empty.
 */
class CopyClickListener implements TextWatcher{
	final ReviewLookPanel panel;

	CopyClickListener(ReviewLookPanel panel){
		this.panel = panel;
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		panel.showRemainingCount(s.toString());
	}

	public void afterTextChanged(Editable s) {
		
	}
}
