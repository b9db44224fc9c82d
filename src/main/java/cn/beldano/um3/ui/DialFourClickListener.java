/*
 * Dial-pad key: each tap passes "4" to the activity's appendDigit and does nothing else.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialFourClickListener implements View.OnClickListener
{
	final Calllog_DialActivity dialActivity;
	
	DialFourClickListener(Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	@Override
	public void onClick(View v)
	{
		dialActivity.appendDigit("4");
	}
}
