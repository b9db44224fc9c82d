/*
 * Long-press puts "+" at the front of the number, not at the cursor. The cursor then moves one
 * right so it stays after the same digit, for example cursor 2 in "861" becomes cursor 3 in
 * "+861". The target is then reset.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialPlusLongClickListener implements View.OnLongClickListener
{
	final Calllog_DialActivity dialActivity;
	
	DialPlusLongClickListener(Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	public boolean onLongClick(View v)
	{
		int location = Calllog_DialActivity.numberInput.getSelectionStart();
		Calllog_DialActivity.numberInput.setText("+" + Calllog_DialActivity.inputNumber);
		int temp = location;
		Calllog_DialActivity.numberInput.setSelection(temp + 1);
		dialActivity.targetName = "";
		dialActivity.targetUmid = 0;
		return true;
	}
}
