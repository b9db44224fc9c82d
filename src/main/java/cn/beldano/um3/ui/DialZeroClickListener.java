/*
 * Dial-pad key: each tap passes "0" to the activity's appendDigit and does nothing else.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialZeroClickListener implements View.OnClickListener
{
	final Calllog_DialActivity dialActivity;
	
	DialZeroClickListener(Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	@Override
	public void onClick(View v)
	{
		this.dialActivity.appendDigit("0");
	}
}
