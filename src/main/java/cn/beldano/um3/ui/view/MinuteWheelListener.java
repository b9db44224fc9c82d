/*
 * Stores the minute wheel's new item index as the dialog's minute; the adapter starts at 0, so the
 * index equals the minute, 0 to 59.
 */
package cn.beldano.um3.ui.view;

import cn.beldano.um3.toolKits.Logger;

import com.su.wheelview.WheelView;

class MinuteWheelListener implements com.su.wheelview.b
	{
		final WheelDateTimeDialog dialog;

		MinuteWheelListener(WheelDateTimeDialog dialog)
		{
			this.dialog = dialog;
		}

		@Override
		public void a(WheelView wheel, int oldValue, int newMinute) {
			Logger.error("OnWheelChangedListener", "Minutes:" + newMinute);
			this.dialog.minute = newMinute;
		}
	}
