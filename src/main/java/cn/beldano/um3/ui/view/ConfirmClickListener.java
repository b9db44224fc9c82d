/*
 * On click, tells the add-contact dialog's listener to confirm and then closes that dialog.
 */
package cn.beldano.um3.ui.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{
	final AddContactDialog dialog;

	ConfirmClickListener(AddContactDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		dialog.listener.onConfirm();
		dialog.dialog.dismiss();
	}
}
