/*
 * Hides the soft keyboard from numberInput's window each time the view is tapped. HIDE_NOT_ALWAYS
 * leaves the keyboard up if it was forced open.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DialHideKeyboardClickListener implements View.OnClickListener
{
	final Calllog_DialActivity dialActivity;
	
	DialHideKeyboardClickListener(Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	@Override
	public void onClick(View v)
	{
		dialActivity.inputMethodManager.hideSoftInputFromWindow(Calllog_DialActivity.numberInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
