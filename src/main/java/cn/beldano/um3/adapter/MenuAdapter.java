/*
 * Shows a fixed array of menu titles as circle_board_menu_item rows. Each row also has an optional
 * value text taken by index from the public values list, which starts empty and is filled by
 * callers.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.beldano.um3.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
	Context context;
	public String items[];
	public List<String> values;

	public MenuAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
		values = new ArrayList<String>();

	}

	@Override
	public int getCount() {
		// The row count comes from items alone; values may be shorter or longer, and values past
		// the last item are never shown.
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.circle_board_menu_item,
					null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.title);
		tv.setText(this.getItem(position).toString());
		// For example, with 4 items and 2 values, rows 2 and 3 show an empty value.
		if (position < values.size()) {
			// Both branches write the value view, so a recycled row never keeps the text of the
			// row it showed before.
			tv = (TextView) convertView.findViewById(R.id.value);
			tv.setText(values.get(position));
		} else {
			((TextView) convertView.findViewById(R.id.value)).setText("");
		}
		return convertView;
	}
}
