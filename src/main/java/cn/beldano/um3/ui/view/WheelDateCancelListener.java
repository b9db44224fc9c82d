/*
 * Closes the date picker on a cancel click and sends nothing to its callback.
 */
package cn.beldano.um3.ui.view;

import android.view.View;

class WheelDateCancelListener implements View.OnClickListener
	{
		final WheelDateDialog dialog;

		WheelDateCancelListener(WheelDateDialog dialog)
		{
			this.dialog = dialog;
		}

		public void onClick(View v)
		{
			dialog.dismiss();
		}
	}
