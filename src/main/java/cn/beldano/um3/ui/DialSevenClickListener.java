/*
 * Dial-pad key: each tap passes "7" to the activity's appendDigit and does nothing else.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialSevenClickListener implements View.OnClickListener
{
	final Calllog_DialActivity dialActivity;
	
	DialSevenClickListener(Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	@Override
	public void onClick(View v)
	{
		this.dialActivity.appendDigit("7");
	}
}
