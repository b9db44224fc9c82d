/*
 * On a confirm click, hands the dialog's style and selected area text to its callback, then closes
 * the dialog.
 */
package cn.beldano.um3.ui.view;

import android.view.View;

class AddressConfirmListener2 implements View.OnClickListener
	{
		final AddressPickerDialog dialog;

		AddressConfirmListener2(AddressPickerDialog dialog)
		{
			this.dialog = dialog;
		}

		public void onClick(View v)
		{
			this.dialog.callback.onResult(this.dialog.getStyle(), this.dialog.getSelectedArea());
			this.dialog.dismiss();
		}
	}
