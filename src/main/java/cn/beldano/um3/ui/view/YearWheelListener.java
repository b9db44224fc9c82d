/*
 * Copies the year wheel's new value into the dialog's year field exactly as the wheel passes it,
 * and logs it.
 */
package cn.beldano.um3.ui.view;

import cn.beldano.um3.toolKits.Logger;

import com.su.wheelview.WheelView;

class YearWheelListener implements com.su.wheelview.b
{
	final WheelDateTimeDialog dialog;
	
	YearWheelListener(WheelDateTimeDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void a(WheelView wheel, int oldValue, int newYear) {
		Logger.error("OnWheelChangedListener", "Year:" + newYear);
		this.dialog.year  = newYear;
	}
}
