/*
 * Lets the user pick a date and time on five wheels and returns it through the callback as
 * year-MM-dd HH:mm text. show calls refreshWheels, which copies calendar's date into the year,
 * month and day fields, takes hour and minute from the clock, builds an adapter for each wheel and
 * attaches listeners that write each wheel change back into those fields. The year and month
 * listeners also resize the day wheel for month length and leap years. confirm formats the fields
 * and sends them with the dialog's style; setDateTime only changes what the next show displays.
 */
package cn.beldano.um3.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.beldano.um3.R;

import com.su.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;

public class WheelDateTimeDialog extends BaseDialog{

	/**
	 * Full year; it stays 0 until show runs, and confirm treats 0 as nothing picked.
	 */
	int year = 0;
	/**
	 * 0-based like Calendar.MONTH, so 0 is January.
	 */
	int month = 0;
	/**
	 * Holds the calendar day of the month after show, but a 0-based wheel index once
	 * DayWheelListener fires; dayChanged tells which.
	 */
	int day = 0;
	int hour = 0;
	int minute = 0;
	
	boolean dayChanged = false;
	
	/**
	 * Range of the year wheel, fifty years each side of the current year; the year wheel's index
	 * plus minYear gives the year.
	 */
	int minYear, maxYear;
	Dialog wheelDialog;
	Button sureButton;
	Button cancelButton;
	ResultCallback callback;
	Calendar calendar;
	LinearLayout wheelLayout;
	
	public WheelDateTimeDialog(Context context, ResultCallback callback, int style) {
		super(context);
		setStyle(style);
		wheelDialog = createDialog(context, R.layout.dialog_wheel_datetime);
		this.calendar = Calendar.getInstance();
		this.callback = callback;
		initViews();
	}
	
	private void initViews() {
		sureButton = (Button) wheelDialog.findViewById(R.id.btn_sure);
		cancelButton = (Button) wheelDialog.findViewById(R.id.btn_cancel);
		wheelLayout = (LinearLayout) wheelDialog.findViewById(R.id.timePicker1);
		int YEAR = Calendar.getInstance().get(Calendar.YEAR);
		minYear = YEAR - 50;
		maxYear = YEAR + 50;
		
		//给不同的控件设置监听器
		sureButton.setOnClickListener(new WheelDateTimeConfirmListener(this));
		cancelButton.setOnClickListener(new WheelDateTimeCancelListener(this));
	}
	
	public void confirm() {
		// A result is sent only once show has filled the fields from the wheels (month and day may
		// be 0 then: January, or the first day picked on the wheel). The dialog is dismissed
		// either way.
		if (this.year != 0) {
			// Example: month index 2 gives 03. A calendar day of 5 gives 05, and a wheel index of
			// 4 with dayChanged set also gives 05.
			String month = formatTwoDigits(this.month + 1);
			String day = formatTwoDigits(this.dayChanged ? this.day + 1 : this.day);
			String hour = formatTwoDigits(this.hour);
			String minute = formatTwoDigits(this.minute);
			String dateTime = this.year + "-" + month + "-" + day + " "
					+ hour + ":" + minute;
			Logger.error("date:" + dateTime);
			callback.onResult(this.getStyle(), dateTime);
		}
		this.dismiss();
	}
	
	/**
	 * A null parse result dismisses the dialog. Exceptions are swallowed, and calendar then keeps
	 * its old value.
	 */
	public void setDateTime(String dateTime)
	{
		try {
			Date d = StringUtils.parseDate(dateTime);
			
			if (d != null) {
				Logger.info("year:" + d.getYear()+ ",month:" + d.getMonth() + ",day:" + d.getDay());
				// Only the date part is used later: refreshWheels replaces calendar's hour and
				// minute with the clock time.
				calendar.setTime(d);
			} else {
				this.dismiss();
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void show() {
		// confirm never writes back into calendar, so each show starts again from calendar and not
		// from the last pick.
		refreshWheels();
		wheelDialog.show();
	}
	
	public void refreshWheels()
	{
		String[] longMonth = {"1", "3", "5", "7", "8", "10", "12"};
		String[] shortMonth = {"4", "6", "9", "11"};
		List<String> longList = Arrays.asList(longMonth);
		List<String> shortList = Arrays.asList(shortMonth);
		
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(calendar.MONTH); //最小值为0
		this.day = calendar.get(calendar.DAY_OF_MONTH);
		// Reset so confirm reads day as a calendar day until the day wheel moves.
		this.dayChanged = false;
		this.hour = calendar.get(Calendar.HOUR_OF_DAY);
		this.minute = calendar.get(Calendar.MINUTE);
		// The hour and minute just read from calendar are replaced here by the current local clock
		// time.
		long systemTime=System.currentTimeMillis();
		Date date = new Date(systemTime);
		this.hour = date.getHours();
		this.minute = date.getMinutes();
		Logger.error(year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute);
		
		
		
		// 年份
		WheelView yearWheel = (WheelView) wheelLayout.findViewById(R.id.year);
		com.su.wheelview.a yearAdapter = new com.su.wheelview.a(minYear, maxYear);
		yearWheel.setAdapter(yearAdapter);// 设置"年"的显示数据
		yearWheel.setCyclic(true);// 可循环滚动
		yearWheel.setLabel("年");// 添加文字
		// Index is year minus minYear; with minYear fifty below the current year, the current year
		// sits at index 50.
		yearWheel.setCurrentItem(year - minYear);// 初始化时显示的数据
		yearWheel.a(new YearWheelListener(this));		
		
		// 月份
		WheelView monthWheel = (WheelView) wheelLayout.findViewById(R.id.month);
		com.su.wheelview.a monthAdapter = new com.su.wheelview.a(1, 12);
		
		monthWheel.setAdapter(monthAdapter);
		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");		
		// month is already 0-based, which matches the index of the 1 to 12 adapter.
		monthWheel.setCurrentItem(month);
		
		// 日期
		WheelView dayWheel = (WheelView) wheelLayout.findViewById(R.id.day);
		dayWheel.setCyclic(true);
		//判断大小月及是否闰年,用来确定"日"的数据
		if (longList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new com.su.wheelview.a(1, 31));
		}else if(shortList.contains(String.valueOf(month + 1))){
			dayWheel.setAdapter(new com.su.wheelview.a(1, 30));
		}else{
			if((year%4==0&&year%100!=0)||year%400==0)
				dayWheel.setAdapter(new com.su.wheelview.a(1, 29));
			else
				dayWheel.setAdapter(new com.su.wheelview.a(1, 28));
		}
		
		dayWheel.setLabel("日");
		// Calendar days start at 1 and wheel indexes at 0, so day 1 sits at index 0.
		dayWheel.setCurrentItem(day - 1);
		dayWheel.a(new DayWheelListener(this));
		
		// 小时
		WheelView hourWheel = (WheelView) wheelLayout.findViewById(R.id.hour);
		com.su.wheelview.a hourAdapter = new com.su.wheelview.a(0, 23);
		hourWheel.setAdapter(hourAdapter);// 设置"小时"的显示数据
		hourWheel.setCyclic(true);// 可循环滚动
		// The hour adapter starts at 0, so the hour itself is the index.
		hourWheel.setCurrentItem(hour);// 初始化时显示的数据
		hourWheel.setLabel("时");
		hourWheel.a(new HourWheelListener(this));
		
		// 分钟
		WheelView minuteWheel = (WheelView) wheelLayout.findViewById(R.id.mins);
		com.su.wheelview.a minuteAdapter = new com.su.wheelview.a(0, 59, "%02d");
		minuteWheel.setAdapter(minuteAdapter);// 设置"分钟"的显示数据
		minuteWheel.setCyclic(true);// 可循环滚动
		minuteWheel.setLabel("分");
		minuteWheel.setCurrentItem(minute);
		minuteWheel.a(new MinuteWheelListener(this));
		
		// These listeners share the month lists with the sizing above, so the day wheel follows
		// one rule whichever wheel moves.
		YearChangeListener yearChangeListener = new YearChangeListener(this, longList, monthWheel, dayWheel, shortList);
		MonthChangeListener monthChangeListener = new MonthChangeListener(this, longList, dayWheel, shortList, yearWheel);
		yearWheel.a(yearChangeListener);
		monthWheel.a(monthChangeListener);
		
		int textSize = 0;
		DisplayMetrics dm = new DisplayMetrics();
		Context context = wheelLayout.getContext();
		context =  context.getApplicationContext();
		dm = context.getResources().getDisplayMetrics();

		// Only low, medium and high densities set a size; any other density leaves textSize at 0.
		switch (dm.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			textSize = 16;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			textSize = 18;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			textSize = 20;
			break;
		}
		dayWheel.b = textSize;
		hourWheel.b = textSize;
		minuteWheel.b = textSize;
		monthWheel.b = textSize;
		yearWheel.b = textSize;
	}
	
	/**
	 * Closes wheelDialog, the dialog this class shows.
	 */
	@Override
	public void dismiss() {
		wheelDialog.dismiss();
	}
	
	/**
	 * Pads 0 to 9 with a leading zero: 7 gives 07 and 12 gives 12.
	 */
	public String formatTwoDigits(int i)
	{
		return (i > 9) ? ("" + i) : ("0" + i);
	}
}
