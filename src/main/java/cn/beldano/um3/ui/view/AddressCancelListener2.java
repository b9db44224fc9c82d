/*
 * Closes the address picker without sending anything to its callback when the cancel button is
 * clicked.
 */
package cn.beldano.um3.ui.view;

import android.view.View;

class AddressCancelListener2 implements View.OnClickListener
	{
		final AddressPickerDialog dialog;

		AddressCancelListener2(AddressPickerDialog dialog)
		{
			this.dialog = dialog;
		}

		public void onClick(View v)
		{
			this.dialog.dismiss();
		}
	}
