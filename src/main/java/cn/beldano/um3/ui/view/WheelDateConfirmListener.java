/*
 * On a confirm click, runs the date picker's confirm, which reports the date and closes the
 * dialog.
 */
package cn.beldano.um3.ui.view;

import android.view.View;

class WheelDateConfirmListener implements View.OnClickListener
	{
		final WheelDateDialog dialog;

		WheelDateConfirmListener(WheelDateDialog dialog)
		{
			this.dialog = dialog;
		}

		public void onClick(View v)
		{
			dialog.confirm();
		}
	}
