package cn.beldano.um3.ui.view;

import android.view.View;

class WheelDateTimeConfirmListener implements View.OnClickListener
{
	final WheelDateTimeDialog dialog;

	
	/**
	 * Confirm button: builds the date-time string and closes.
	 */
	WheelDateTimeConfirmListener(WheelDateTimeDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		dialog.confirm();
	}
}
