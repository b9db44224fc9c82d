/*
 * List adapter that shows each string in a row and highlights the row at selectedIndex with a
 * pressed background. Setting the index does not redraw the list, so callers must call
 * notifyDataSetChanged afterwards for the change to show.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
	
	List<String> items;
	Context context;

	public StringListAdapter(Context context, List<String> list) {
		this.items = list;
		this.context = context;
	}
	
	/**
	 * -1 matches no position, so by default no row is highlighted.
	 */
	private int selectedIndex = -1;
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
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
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			 LayoutInflater inflater = LayoutInflater.from(context);
				
	         convertView = inflater.inflate(
	        		 R.layout.dialog_address_list_item,null);
		}
		
		TextView title = (TextView) convertView.findViewById(R.id.title);
		title.setText(items.get(position).toString());
		
		RelativeLayout panel = (RelativeLayout) convertView.findViewById(R.id.panel);
		
		// Both branches set the background, so a recycled row never keeps an earlier highlight.
		if (selectedIndex == position) {
			panel.setBackgroundResource(R.drawable.bg_middle_others_pressed);
		} else {
			panel.setBackgroundResource(R.drawable.bg_middle_others);
		}

		return convertView;
	}
	
}
