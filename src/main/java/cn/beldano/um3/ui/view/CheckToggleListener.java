/*
 * Flips the add-contact dialog's checkbox on each click, so a tap on the attached view acts like a
 * tap on the box itself.
 */
package cn.beldano.um3.ui.view;

import android.view.View;

class CheckToggleListener implements View.OnClickListener
{
	final AddContactDialog dialog;

	CheckToggleListener(AddContactDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		if (dialog.checkBox.isChecked())
			dialog.checkBox.setChecked(false);
		else if (!dialog.checkBox.isChecked())
			dialog.checkBox.setChecked(true);
	}
}
