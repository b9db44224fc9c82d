/*
 * Dial-pad key: each tap passes "2" to the activity's appendDigit and does nothing else.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialTwoClickListener implements View.OnClickListener
{
	final Calllog_DialActivity dialActivity;
	
	DialTwoClickListener(Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	@Override
	public void onClick(View v)
	{
		dialActivity.appendDigit("2");
	}
}
