/*
 * Stores the hour wheel's new item index as the dialog's hour; the adapter starts at 0, so the
 * index equals the hour, 0 to 23.
 */
package cn.beldano.um3.ui.view;

import cn.beldano.um3.toolKits.Logger;

import com.su.wheelview.WheelView;

class HourWheelListener implements com.su.wheelview.b
	{
		final WheelDateTimeDialog dialog;

		HourWheelListener(WheelDateTimeDialog dialog)
		{
			this.dialog = dialog;
		}

		@Override
		public void a(WheelView wheel, int oldValue, int newHour) {
			Logger.error("OnWheelChangedListener", "Hour:" + newHour);
			this.dialog.hour = newHour;
		}
	}
