/*
 * Hides the soft keyboard from numberInput's window on every focus change, whether focus is gained
 * or lost. HIDE_NOT_ALWAYS leaves the keyboard up if it was forced open.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DialFocusChangeListener implements View.OnFocusChangeListener
{
	final Calllog_DialActivity dialActivity;
	
	DialFocusChangeListener(Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		dialActivity.inputMethodManager.hideSoftInputFromWindow(Calllog_DialActivity.numberInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
