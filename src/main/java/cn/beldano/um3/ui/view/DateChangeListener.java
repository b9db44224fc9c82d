/*
 * Passed to DatePicker.init by DateSelectDialog, it only logs each change. The picker's month is
 * zero-based, so January logs as 0.
 */
package cn.beldano.um3.ui.view;

import android.widget.DatePicker;

import cn.beldano.um3.toolKits.Logger;

class DateChangeListener implements DatePicker.OnDateChangedListener {
	final DateSelectDialog owner;
	DateChangeListener(final DateSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDateChanged(DatePicker picker, int year, int month, int day) {
		Logger.info("date change:"+year+"-"+month+"-"+day);
	}
}
