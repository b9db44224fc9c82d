/*
 * Builds one text row per Type inside a focusable PopupWindow, each with a StatusItemClickListener
 * that calls onItemClick. Rows, names and enum constants are matched by index, and selectType
 * finds the highlighted row by ordinal; the listener hears only of taps, never of selectType.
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

import cn.beldano.um3.toolKits.UiUtils;

/**
 * Drop-down under the list header that filters templates by read status: all, read or unread.
 * The current choice is drawn in blue; a tap closes the popup and tells the listener.
 */
public class PlusTplStatusPopup {

	public enum Type {
		all, read, unread
	}

	/**
	 * Labels in the same order as Type's constants; names[i] captions the row for
	 * Type.values()[i], so both must change together.
	 */
	final String[] names = { "全部", "已读", "未读" };

	Context context;
	PopupWindow popupWindow;
	LinearLayout panel;
	TextView[] itemViews = new TextView[names.length];
	OnStatusSelectedListener listener = null;

	public PlusTplStatusPopup(Context context) {
		this.context = context;
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		int pad = UiUtils.dipToPx(context, 12.0F);
		Type[] types = Type.values();
		for (int i = 0; i < types.length; i++) {
			TextView item = new TextView(context);
			item.setText(names[i]);
			item.setTextSize(16);
			item.setPadding(pad * 2, pad, pad * 2, pad);
			item.setOnClickListener(new StatusItemClickListener(this, types[i]));
			panel.addView(item, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			itemViews[i] = item;
		}
		popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// a background lets a touch outside the popup close it
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
		selectType(Type.all);
	}

	/**
	 * Recolours every row and gives the highlight colour only to the one at type.ordinal();
	 * Type.unread (ordinal 2) highlights the third row.
	 */
	public void selectType(Type type) {
		for (int i = 0; i < itemViews.length; i++) {
			if (i == type.ordinal()) {
				itemViews[i].setTextColor(Color.parseColor("#005999"));
			} else {
				itemViews[i].setTextColor(Color.parseColor("#333333"));
			}
		}
	}

	public void setListener(OnStatusSelectedListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		popupWindow.showAsDropDown(anchor);
	}

	/**
	 * Highlights, closes, then reports, so the listener runs with the popup already dismissed.
	 */
	void onItemClick(Type type) {
		selectType(type);
		popupWindow.dismiss();
		if (listener != null) {
			listener.onStatusSelected(type);
		}
	}
}
