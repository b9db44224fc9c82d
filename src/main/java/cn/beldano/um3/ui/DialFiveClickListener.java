/*
 * Dial-pad key: each tap passes "5" to the activity's appendDigit and does nothing else.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialFiveClickListener implements View.OnClickListener
{
	final Calllog_DialActivity dialActivity;
	
	DialFiveClickListener(Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	@Override
	public void onClick(View v)
	{
		this.dialActivity.appendDigit("5");
	}
}
