/*
 * Builds a white vertical panel of four text rows inside a focusable PopupWindow and wires each
 * row to a small listener class that calls back into this popup. The picked dates live only as the
 * text of startView and endView: pickDate opens the wheel, DateRangeCallback brings the result to
 * onDatePicked with the same action, and confirmRange reads both texts back. The listener hears of
 * a choice only from selectAll or confirmRange.
 */
package cn.beldano.business.lytax.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.WheelDateDialog;

/**
 * Drop-down under the list header that filters templates by date: all dates, or a range whose
 * start and end are picked with the date wheel (action 0 start, 1 end) and sent with "确定".
 */
public class PlusTplDatePopup {

	public enum Type {
		all, range
	}

	Context context;
	PopupWindow popupWindow;
	LinearLayout panel;
	TextView allView, startView, endView, confirmView;
	OnDateFilterListener listener = null;

	public PlusTplDatePopup(Context context) {
		this.context = context;
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		allView = addItem("全部时间");
		// Start and end rows begin with empty text and show only a hint, so empty text means that
		// date has not been picked; confirmRange depends on that.
		startView = addItem("");
		startView.setHint("开始日期");
		endView = addItem("");
		endView.setHint("结束日期");
		confirmView = addItem("确定");
		allView.setOnClickListener(new DateAllClickListener(this));
		startView.setOnClickListener(new DatePickClickListener(this, 0));
		endView.setOnClickListener(new DatePickClickListener(this, 1));
		confirmView.setOnClickListener(new DateConfirmClickListener(this));
		popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// a background lets a touch outside the popup close it
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
		selectType(Type.all);
	}

	private TextView addItem(String text) {
		int pad = UiUtils.dipToPx(context, 12.0F);
		TextView item = new TextView(context);
		item.setText(text);
		item.setTextSize(16);
		item.setPadding(pad * 2, pad, pad * 2, pad);
		panel.addView(item, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return item;
	}

	/**
	 * Highlights the all-dates row for Type.all or both date rows for Type.range; the confirm row
	 * is always drawn in the highlight colour.
	 */
	public void selectType(Type type) {
		int on = Color.parseColor("#005999");
		int off = Color.parseColor("#333333");
		allView.setTextColor(type == Type.all ? on : off);
		startView.setTextColor(type == Type.range ? on : off);
		endView.setTextColor(type == Type.range ? on : off);
		confirmView.setTextColor(on);
	}

	public void setListener(OnDateFilterListener listener) {
		this.listener = listener;
	}

	/**
	 * Null becomes empty text, which confirmRange treats as not picked; the highlight is left as
	 * it was, so a caller sets it with selectType.
	 */
	public void setDates(String startDate, String endDate) {
		startView.setText(startDate == null ? "" : startDate);
		endView.setText(endDate == null ? "" : endDate);
	}

	public void show(View anchor) {
		popupWindow.showAsDropDown(anchor);
	}

	/** action 0 picks the start date, 1 the end date. */
	void pickDate(int action) {
		TextView target = action == 0 ? startView : endView;
		// The action goes into the dialog and comes back through DateRangeCallback to
		// onDatePicked, which uses it to choose the row to fill.
		WheelDateDialog d = new WheelDateDialog(context, new DateRangeCallback(this), action);
		// Preloads the wheel with the date already on the row, so reopening starts from it.
		if (StringUtils.isNotEmpty(target.getText()))
			d.setDate(target.getText().toString());
		d.show();
	}

	void onDatePicked(int action, String date) {
		if (action == 0) {
			startView.setText(date);
		} else {
			endView.setText(date);
		}
		// Picking a date only moves the highlight to the range rows; nothing is reported until the
		// confirm row is tapped.
		selectType(Type.range);
	}

	void selectAll() {
		selectType(Type.all);
		popupWindow.dismiss();
		if (listener != null) {
			listener.onDateFilter(Type.all, "", "");
		}
	}

	void confirmRange() {
		String start = startView.getText().toString();
		String end = endView.getText().toString();
		// With either date empty the popup stays open, a toast asks for both, and the listener is
		// not called.
		if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
			UiUtils.showShortToast(context, "请选择开始和结束日期");
			return;
		}
		popupWindow.dismiss();
		if (listener != null) {
			listener.onDateFilter(Type.range, start, end);
		}
	}
}
