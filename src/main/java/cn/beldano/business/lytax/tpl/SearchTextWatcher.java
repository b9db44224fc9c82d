package cn.beldano.business.lytax.tpl;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button while the search box holds text and hides it when empty. The search
 * itself runs from the keyboard's search action.
 */
class SearchTextWatcher implements TextWatcher {

	final TaxTplListHeader header;

	SearchTextWatcher(TaxTplListHeader header) {
		this.header = header;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			header.show(header.clearButton);
		} else {
			header.hide(header.clearButton);
		}
	}
}
