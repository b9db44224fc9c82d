/*
 * Resizes the day wheel whenever the month wheel moves, and stores the new month index in the
 * dialog. The index is 0-based, so one is added before it is matched against the 31-day and 30-day
 * month lists. February gets 29 days in a Gregorian leap year and 28 otherwise, and the year comes
 * from the year wheel's index plus minYear.
 */
package cn.beldano.um3.ui.view;

import cn.beldano.um3.toolKits.Logger;

import com.su.wheelview.WheelView;

import java.util.List;

class MonthChangeListener implements com.su.wheelview.b
	{
		final WheelDateTimeDialog dialog;
		private final List longList;
		private final WheelView dayWheel;
		private final List shortList;
		private final WheelView yearWheel;

		MonthChangeListener(WheelDateTimeDialog dialog, List longList, WheelView dayWheel, List shortList, WheelView yearWheel)
		{
			this.dialog = dialog;
			this.longList = longList;
			this.dayWheel = dayWheel;
			this.shortList = shortList;
			this.yearWheel = yearWheel;
		}

		@Override
		public void a(WheelView wheel, int oldValue, int newValue) {
			Logger.error("OnWheelChangedListener", "Month:" + newValue);
			int newMonth = newValue + 1;
			//判断大小月及是否闰年,用来确定"日"的数据
			if (longList.contains(String.valueOf(newMonth))) {
				dayWheel.setAdapter(new com.su.wheelview.a(1, 31));
			}else if(shortList.contains(String.valueOf(newMonth))){
				dayWheel.setAdapter(new com.su.wheelview.a(1, 30));
			}else{
				// Leap rule: divisible by 4 but not by 100, or divisible by 400. A year divisible
				// by 400 gets 29 days; one divisible by 100 but not by 400 gets 28.
				if(((this.yearWheel.getCurrentItem() + this.dialog.minYear)%4==0&&(this.yearWheel.getCurrentItem() + this.dialog.minYear)%100!=0)||(this.yearWheel.getCurrentItem() + this.dialog.minYear)%400==0)
					dayWheel.setAdapter(new com.su.wheelview.a(1, 29));
				else
					dayWheel.setAdapter(new com.su.wheelview.a(1, 28));
			}
			// Kept 0-based; confirm adds one when it formats the month.
			this.dialog.month  = newValue;
		}
	}
