package cn.beldano.um3.ui.view;

import android.view.View;

class WheelDateTimeCancelListener implements View.OnClickListener
	{
		final WheelDateTimeDialog dialog;

		/**
		 * Cancel button: closes the dialog without calling back.
		 */
		WheelDateTimeCancelListener(WheelDateTimeDialog dialog)
		{
			this.dialog = dialog;
		}

		public void onClick(View v)
		{
			dialog.dismiss();
		}
	}
