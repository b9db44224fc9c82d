/*
 * Dial-pad key: each tap passes "3" to the activity's appendDigit and does nothing else.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialThreeClickListener implements View.OnClickListener
{
	final Calllog_DialActivity dialActivity;
	
	DialThreeClickListener(Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	@Override
	public void onClick(View v)
	{
		dialActivity.appendDigit("3");
	}
}
