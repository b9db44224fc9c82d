package cn.beldano.umlx.ui.project.plan;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards every content edit to updateCharCount. The other two callbacks stay empty.
 */
class ContentTextWatcher implements TextWatcher{
	final PlanEditPanel panel;

	ContentTextWatcher(PlanEditPanel panel){
		this.panel = panel;
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		panel.updateCharCount(s.toString());
	}

	public void afterTextChanged(Editable s) {
		
	}
}
