/*
 * Hides the soft keyboard on every touch event, first with flags 0 and then with HIDE_NOT_ALWAYS.
 * Returning false lets the view go on handling the touch as usual.
 */
package cn.beldano.um3.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DialTouchListener implements View.OnTouchListener
{
	final Calllog_DialActivity dialActivity;
	
	DialTouchListener(Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		dialActivity.inputMethodManager.hideSoftInputFromWindow(Calllog_DialActivity.numberInput.getWindowToken(), 0);
		dialActivity.inputMethodManager.hideSoftInputFromWindow(Calllog_DialActivity.numberInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return false;
	}
}
