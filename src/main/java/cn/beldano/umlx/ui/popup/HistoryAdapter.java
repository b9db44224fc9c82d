/*
 * Feeds HistoryListPopup's list from the popup's items. Each entry is split on commas and shown as
 * a key plus a bracketed value through a HistoryViewHolder cached on the row view.
 */
package cn.beldano.umlx.ui.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;

/**
 * Counts and rows are read live from popup.items. getItem gives the row's entry; getItemId returns
 * nothing useful.
 */
public class HistoryAdapter extends BaseAdapter{
	
	/**
	 * Its items are read on each call, so when setItems replaces the list, a new adapter is also
	 * set.
	 */
	final HistoryListPopup popup;

	public HistoryAdapter(HistoryListPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public int getCount() {
		return popup.items.size();
	}

	@Override
	public Object getItem(int position) {
		return popup.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder viewHolder;
		String item = popup.items.get(position);
		if(convertView==null){
			// A row is inflated only when none is recycled. Its holder is stored as the tag, so
			// recycled rows skip the id lookups.
			convertView = LayoutInflater.from(popup.context).inflate(R.layout.lx_item_history, null);
			viewHolder = new HistoryViewHolder(this,convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (HistoryViewHolder)convertView.getTag();
		}
		
		// item is "key,value" or just "key"
		String[] data = item.split(",");
		// For "a,b" the key shows "a" and the value "(b)". For "a,b,c" the "c" is not shown. For
		// "a" the value text is cleared, so a recycled row shows no stale value.
		if(data.length>1){
			viewHolder.keyText.setText(""+data[0]);
			viewHolder.valueText.setText("("+data[1]+")");
		}else if(data.length ==1){
			viewHolder.keyText.setText(""+data[0]);
			viewHolder.valueText.setText("");
		}
		
		
		return convertView;
	}

}
