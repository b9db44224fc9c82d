/*
 * Lets the user pick a date on a wheel and returns it through the callback. setDate loads a parsed
 * date into calendar, and show hands calendar to the wheel before it shows. confirm reads the
 * wheel's text, formats it with StringUtils and passes it on together with the dialog's style.
 */
package cn.beldano.um3.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker built on its own wheelDialog. show and dismiss act on that dialog, not the base one.
 */
public class WheelDateDialog extends BaseDialog{
	
	Dialog wheelDialog;
	com.su.wheelview.e wheel;
	Button sureButton;
	Button cancelButton;
	ResultCallback callback;
	Calendar calendar;
	LinearLayout wheelLayout;
	
	public WheelDateDialog(Context context, ResultCallback callback, int style) {
		super(context);
		setStyle(style);
		wheelDialog = createDialog(context, R.layout.dialog_wheeldate);
		// Starts at the current time and is what show hands to the wheel until setDate replaces
		// it.
		this.calendar = Calendar.getInstance();
		this.callback = callback;
		initViews();
	}
	
	private void initViews() {
		sureButton = (Button) wheelDialog.findViewById(R.id.btn_sure);
		cancelButton = (Button) wheelDialog.findViewById(R.id.btn_cancel);
		wheelLayout = (LinearLayout) wheelDialog.findViewById(R.id.date);
		int YEAR = Calendar.getInstance().get(Calendar.YEAR);
		wheel = new com.su.wheelview.e(wheelLayout);
		com.su.wheelview.e.a(YEAR - 100);
		com.su.wheelview.e.b(YEAR);
		
		//给不同的控件设置监听器
		sureButton.setOnClickListener(new WheelDateConfirmListener(this));
		cancelButton.setOnClickListener(new WheelDateCancelListener(this));
	}
	
	/**
	 * The callback gets the formatted text before the dialog closes.
	 */
	public void confirm() {
		String date = wheel.a();
		
		Logger.error("date:" + date);
		
		date = StringUtils.formatDate(date);
		
		callback.onResult(this.getStyle(), date);
		this.dismiss();
	}
	
	/**
	 * If StringUtils.parseDate returns null, the dialog is dismissed. Any exception is swallowed,
	 * and calendar keeps its previous value in both cases.
	 */
	public void setDate(String date)
	{
		try {
			Date d = StringUtils.parseDate(date);
			
			if (d != null) {
				// Date.getYear counts years from 1900 and getDay gives the weekday, so this log
				// shows those raw values.
				Logger.info("year:" + d.getYear()+ ",month:" + d.getMonth() + ",day:" + d.getDay());
				
				calendar.setTime(d);
			} else {
				this.dismiss();
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void show() {
		// The wheel is reloaded from calendar on every show, so a setDate call between two shows
		// takes effect.
		wheel.a(calendar);
		wheelDialog.show();
	}
	
	@Override
	public void dismiss() {
		wheelDialog.dismiss();
	}
}
