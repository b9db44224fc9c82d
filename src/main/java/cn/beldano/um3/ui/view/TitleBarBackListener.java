/*
 * On a click, hides the soft keyboard for the clicked view's window, runs the activity's back
 * handling, then finishes the activity.
 */
package cn.beldano.um3.ui.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TitleBarBackListener implements View.OnClickListener{
	final TitleBar titleBar;
	TitleBarBackListener(TitleBar titleBar){
		this.titleBar = titleBar;
	}
	
	@Override
	public void onClick(View view) {
		InputMethodManager imm = (InputMethodManager)titleBar.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// finish is called after onBackPressed, so the activity closes even if its back handling
		// does not close it.
		titleBar.activity.onBackPressed();
		titleBar.activity.finish();
	}
	
}
