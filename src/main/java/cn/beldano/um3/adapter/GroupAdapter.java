/*
 * Binds each GroupItem to an item_transfer_group row, showing its name and ticking the checkbox
 * from its checked flag.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.beldano.um3.R;

import java.util.List;

/**
 * Department list of TransferGroupActivity. items is the caller's own list; GroupSelectClickListener
 * toggles its entries and calls notifyDataSetChanged.
 */
public class GroupAdapter extends BaseAdapter {
	Context context;
	/**
	 * The caller's list, not a copy: any change to it or its items shows only after
	 * notifyDataSetChanged.
	 */
	public List<GroupItem> items;

	public GroupAdapter(Context context, List<GroupItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer_group, null);
		}
		// Name and checkbox are both set on every bind, so a reused row never keeps another
		// department's state.
		GroupItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
		((CheckBox) convertView.findViewById(R.id.checkbox)).setChecked(item.isChecked());
		return convertView;
	}
}
