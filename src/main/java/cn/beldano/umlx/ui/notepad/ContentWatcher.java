package cn.beldano.umlx.ui.notepad;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards every edit of the review text to updateTipText. The other two callbacks stay empty.
 */
class ContentWatcher implements TextWatcher{
	final ReviewFormView form;

	ContentWatcher(ReviewFormView form){
		this.form = form;
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		form.updateTipText(s.toString());
	}

	public void afterTextChanged(Editable s) {
		
	}
}
