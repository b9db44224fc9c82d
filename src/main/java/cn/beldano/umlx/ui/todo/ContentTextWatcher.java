package cn.beldano.umlx.ui.todo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards every content edit to updateTipsText. The other two callbacks stay empty.
 */
class ContentTextWatcher implements TextWatcher{
	final TodoEditForm form;

	ContentTextWatcher(TodoEditForm form){
		this.form = form;
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	public void onTextChanged(CharSequence s, int start, int count,
			int after) {
		form.updateTipsText(s.toString());
	}

	public void afterTextChanged(Editable s) {
		
	}
}
