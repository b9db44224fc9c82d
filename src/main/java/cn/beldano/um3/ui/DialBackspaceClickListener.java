/*
 * Backspace for the dial pad: removes the character before the cursor, moves the cursor back one,
 * and clears the chosen target name and umid.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialBackspaceClickListener implements View.OnClickListener
{
	final Calllog_DialActivity dialActivity;

	DialBackspaceClickListener(Calllog_DialActivity activity)
	{
		this.dialActivity = activity;
	}

	@Override
	public void onClick(View v)
	{
		int length = Calllog_DialActivity.inputNumber.length();
		int location = Calllog_DialActivity.numberInput.getSelectionStart();
		if (length > 0)
		{

			// Example: in "12345" with the cursor at 3, this gives "12" + "45" = "1245".
			if (location > 1 && location < length)
			{
				Calllog_DialActivity.numberInput.setText(Calllog_DialActivity.inputNumber.substring(0, location - 1) + Calllog_DialActivity.inputNumber.substring(location, length));
			}
			else if (location <= 1 && location < length)
			{
				Calllog_DialActivity.numberInput.setText(Calllog_DialActivity.inputNumber.substring(location, length));
			}
			else if (location > 1 && location == length)
			{
				Calllog_DialActivity.numberInput.setText(Calllog_DialActivity.inputNumber.substring(0, location - 1));
			}
			else if (location == 1 && location == length)
			{
				Calllog_DialActivity.numberInput.setText("");
			}

		}
		else
		{
			Calllog_DialActivity.numberInput.setText("");
		}

		if (location > 0)
		{
			// setText moves the cursor, so it is put back one place left of its old position.
			Calllog_DialActivity.numberInput.setSelection(location - 1);
		}
		dialActivity.targetName = "";
		dialActivity.targetUmid=0;
	}
}
