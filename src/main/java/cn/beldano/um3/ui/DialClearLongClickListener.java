/*
 * Long-press on clear empties the number field, puts the cursor at the start and drops the chosen
 * target name and umid. Returning true keeps a normal click from also firing.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialClearLongClickListener implements View.OnLongClickListener
{
	final Calllog_DialActivity dialActivity;
	
	DialClearLongClickListener(Calllog_DialActivity activity)
	{
		this.dialActivity=activity;
	}

	@Override
	public boolean onLongClick(View v)
	{
		int location = Calllog_DialActivity.numberInput.getSelectionStart();
		Calllog_DialActivity.numberInput.setText("");
		if (location > 0)
		{
			Calllog_DialActivity.numberInput.setSelection(0);
		}

		dialActivity.targetName = "";
		dialActivity.targetUmid=0;
		return true;
	}
}
