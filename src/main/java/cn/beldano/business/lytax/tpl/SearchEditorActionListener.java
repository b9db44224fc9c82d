/*
 * Handles the keyboard's search action in the header's search box: it hides the soft keyboard and
 * reloads the owner's detail list.
 */
package cn.beldano.business.lytax.tpl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final TaxTplListHeader header;

	SearchEditorActionListener(TaxTplListHeader header) {
		this.header = header;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean process = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) view
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// The view's window token identifies the window whose keyboard is dismissed before the
			// reload starts.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			header.owner.openDetail();
			process = true;
		}
		// True only for the search action, marking it consumed; other actions return false so the
		// default editor handling still runs.
		return process;
	}

}
