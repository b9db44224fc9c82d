/*
 * Dial-pad key: each tap passes "8" to the activity's appendDigit and does nothing else.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialEightClickListener implements View.OnClickListener
{
	final Calllog_DialActivity dialActivity;
	
	DialEightClickListener(Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	@Override
	public void onClick(View v)
	{
		this.dialActivity.appendDigit("8");
	}
}
