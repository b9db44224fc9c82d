/*
 * Hides the soft keyboard when a view of the add-contact dialog loses focus, using the window
 * token of the view that lost it; gaining focus does nothing. The HIDE_NOT_ALWAYS flag leaves the
 * keyboard up if the user opened it explicitly.
 */
package cn.beldano.um3.ui.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusHideListener implements View.OnFocusChangeListener{
	final AddContactDialog host;
	FocusHideListener(AddContactDialog host){
		this.host = host;
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(!hasFocus){
			InputMethodManager input = (InputMethodManager)host.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			input.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
