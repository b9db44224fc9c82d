/*
 * Stand-in for the date picker helper of the com.su.wheelview wheel picker library, under the
 * obfuscated name the project uses (com.su.wheelview.e). Maven Central does not serve the library.
 * Written from its caller (um3/ui/view/WheelDateDialog):
 *   new e(layout)   puts three wheels (year, month, day) into the layout, reusing WheelViews the
 *                   layout already holds, in that order;
 *   e.a(y) / e.b(y) set the first and last year of the year wheel (shared by all pickers);
 *   a(calendar)     shows the calendar's date;
 *   a()             the chosen date as "year-month-day" without zero padding, e.g. "2013-5-7".
 * The day wheel follows the month and year (31, 30, 29 or 28 days).
 */
package com.su.wheelview;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class e {

	private static int startYear = 1990;
	private static int endYear = 2100;

	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;

	public e(LinearLayout layout) {
		List<WheelView> wheels = new ArrayList<WheelView>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof WheelView) {
				wheels.add((WheelView) child);
			}
		}
		while (wheels.size() < 3) {
			WheelView wheel = new WheelView(layout.getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
			layout.addView(wheel, lp);
			wheels.add(wheel);
		}
		yearWheel = wheels.get(0);
		monthWheel = wheels.get(1);
		dayWheel = wheels.get(2);
		yearWheel.setCyclic(true);
		monthWheel.setCyclic(true);
		dayWheel.setCyclic(true);
		yearWheel.setLabel("年");
		monthWheel.setLabel("月");
		dayWheel.setLabel("日");
		monthWheel.setAdapter(new a(1, 12));
		b rangeUpdater = new b() {
			public void a(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		yearWheel.a(rangeUpdater);
		monthWheel.a(rangeUpdater);
	}

	/** First year of the year wheel. */
	public static void a(int year) {
		startYear = year;
	}

	/** Last year of the year wheel. */
	public static void b(int year) {
		endYear = year;
	}

	/** Shows the calendar's year, month and day. */
	public void a(Calendar calendar) {
		yearWheel.setAdapter(new a(startYear, endYear));
		yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
		monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
		updateDays();
		dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
	}

	/** The chosen date, e.g. "2013-5-7". */
	public String a() {
		return (yearWheel.getCurrentItem() + startYear) + "-" + (monthWheel.getCurrentItem() + 1) + "-"
				+ (dayWheel.getCurrentItem() + 1);
	}

	/** Gives the day wheel the days of the chosen month, keeping the day within them. */
	private void updateDays() {
		int year = yearWheel.getCurrentItem() + startYear;
		int month = monthWheel.getCurrentItem() + 1;
		int days;
		if (month == 2) {
			days = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			days = 30;
		} else {
			days = 31;
		}
		WheelAdapter current = dayWheel.getAdapter();
		if (current == null || current.getItemsCount() != days) {
			dayWheel.setAdapter(new a(1, days));
		}
		if (dayWheel.getCurrentItem() >= days) {
			dayWheel.setCurrentItem(days - 1);
		}
	}
}
