/*
 * Lets the user pick a date and reports it as a formatted string. The constructor builds
 * dialog_date and creates the change listener before initViews, because initDate passes that
 * listener to DatePicker.init. The picker then starts at today. Callers may call initDate with a
 * stored date string and then show the dialog. The sure button runs confirm, which sends the style
 * value and the date to the ResultCallback and then closes the dialog.
 */
package cn.beldano.um3.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Uses its own dateDialog rather than BaseDialog.dialog, so show and dismiss are overridden to act
 * on dateDialog.
 */
public class DateSelectDialog extends BaseDialog{
	DatePicker datePicker;
	DatePicker.OnDateChangedListener dateChangeListener;
	Button sureButton;
	Button cancelButton;
	ResultCallback callback;
	
	Dialog dateDialog;
	public DateSelectDialog(Context context,ResultCallback dialogCallback,int style) {
		super(context);
		this.setStyle(style);
		this.callback = dialogCallback;
		dateDialog = this.createDialog(context,R.layout.dialog_date);
		
		this.dateChangeListener = new DateChangeListener(this);
		
		this.initViews();
	}
	private void initViews() {
		datePicker = (DatePicker)dateDialog.findViewById(R.id.date);
		sureButton = (Button)dateDialog.findViewById(R.id.btn_sure);
		cancelButton = (Button)dateDialog.findViewById(R.id.btn_cancel);
		
		datePicker.setOnClickListener(new DateEditLockListener(this));
		sureButton.setOnClickListener(new DateConfirmListener(this));
		cancelButton.setOnClickListener(new DateCancelListener(this));
		
		initDate("");
	}
	
	public void confirm() {
		String year,month,day;
		year = datePicker.getYear()+"";
		// DatePicker months are zero-based, so 1 is added: a day in March gives month "3". The
		// joined string has no zero padding before it goes to StringUtils.formatDate.
		month = datePicker.getMonth()+1+"";
		day = datePicker.getDayOfMonth()+"";
		String date = year+"-"+month+"-"+day;
		Logger.error("date:"+date);
		String accurateDate = StringUtils.formatDate(date);
		// getStyle returns the style given to the constructor; it is passed back unchanged so the
		// callback receives it alongside the date.
		callback.onResult(DateSelectDialog.this.getStyle(), accurateDate);
		this.dismiss();
	}
	@SuppressWarnings("deprecation")
	public void initDate(String accurateDate) {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// An empty string means today. Anything else is parsed, and if parsing returns null the
		// dialog is dismissed instead of moving the picker.
		if("".equals(accurateDate))
			datePicker.init(year, month, day, dateChangeListener);
		else {
			Date date = StringUtils.parseDate(accurateDate);
			if(date!=null) {
				Logger.debug("Y:"+date.getYear()+",M:"+date.getMonth()+",D:"+date.getDay());
				// Date.getYear() counts from 1900; getDate() is the day of the month
				datePicker.init(date.getYear() + 1900, date.getMonth(), date.getDate(),dateChangeListener);
			}
			else {
				this.dismiss();
			}
		}
	}
	@Override
	public void show() {
		dateDialog.show();
	}
	@Override
	public void dismiss() {
		dateDialog.dismiss();
	}
}
