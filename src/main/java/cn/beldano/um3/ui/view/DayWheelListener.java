/*
 * Stores the day wheel's new item index in the date-time dialog and sets dayChanged. That flag
 * tells confirm the stored day is a 0-based index that needs one added.
 */
package cn.beldano.um3.ui.view;

import cn.beldano.um3.toolKits.Logger;

import com.su.wheelview.WheelView;

class DayWheelListener implements com.su.wheelview.b
	{
		final WheelDateTimeDialog dialog;

		DayWheelListener(WheelDateTimeDialog dialog)
		{
			this.dialog = dialog;
		}

		@Override
		public void a(WheelView wheel, int oldValue, int newDay) {
			Logger.error("OnWheelChangedListener", "Day:" + newDay);
			this.dialog.dayChanged = true;
			this.dialog.day = newDay;
		}
	}
