/*
 * When the year wheel moves, converts its index to a year by adding minYear, resizes the day wheel
 * for the month now on the month wheel, and stores the year in the dialog. Only February depends
 * on the year: it gets 29 days when the year is divisible by 4 but not by 100, or by 400, and 28
 * otherwise.
 */
package cn.beldano.um3.ui.view;

import com.su.wheelview.WheelView;

import java.util.List;

class YearChangeListener implements com.su.wheelview.b
	{
		final WheelDateTimeDialog dialog;
		private final List longList;
		private final WheelView monthWheel;
		private final WheelView dayWheel;
		private final List shortList;

		YearChangeListener(WheelDateTimeDialog dialog, List longList, WheelView monthWheel, WheelView dayWheel, List shortList)
		{
			this.dialog = dialog;
			this.longList = longList;
			this.monthWheel = monthWheel;
			this.dayWheel = dayWheel;
			this.shortList = shortList;
		}

		@Override
		public void a(WheelView wheel, int oldValue, int newNumeric) {
			int newYear = this.dialog.minYear + newNumeric;
			//判断大小月及是否闰年,用来确定"日"的数据
			if (longList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
				dayWheel.setAdapter(new com.su.wheelview.a(1, 31));
			}else if(shortList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))){
				dayWheel.setAdapter(new com.su.wheelview.a(1, 30));
			}else{
				if((newYear%4==0&&newYear%100!=0)||newYear%400==0)
					dayWheel.setAdapter(new com.su.wheelview.a(1, 29));
				else
					dayWheel.setAdapter(new com.su.wheelview.a(1, 28));
			}
			this.dialog.year  = newYear;
		}
	}
