/*
 * Backs the three-row filter list on the search screen: region, occupation and sex, each shown
 * beside its current value. values starts at 不限 for every row and is written by the dialog
 * callbacks. The sex row stores codes: "0" is shown as male, "1" as female and anything else as
 * 不限.
 */
package cn.beldano.um3.ui.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.beldano.um3.R;

class SearchFilterAdapter extends BaseAdapter {
	final Circle_Search owner;
	String[] titles = { "地区", "职业", "性别" };
	public String[] values = { "不限", "不限", "不限" };
	Context context;

	public SearchFilterAdapter(Circle_Search searchActivity,
			Context context) {
		owner = searchActivity;
		this.context = context;
	}

	/**
	 * Fixed at three to match titles and values; adding a row means changing all three.
	 */
	public int getCount() {
		return 3;
	}

	public Object getItem(int position) {
		return values[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup arg2) {
		// Rows are inflated once and then reused through convertView.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.circle_list_type_item, null);

		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView type = (TextView) convertView.findViewById(R.id.type);

		title.setText(titles[position]);
		if (position == 2) {
			if (values[2] == "1") {
				type.setText("女");
			} else if (values[2] == "0") {
				type.setText("男");
			} else {
				type.setText("不限");
			}
		} else {
			type.setText(values[position]);
		}
		return convertView;
	}
}
