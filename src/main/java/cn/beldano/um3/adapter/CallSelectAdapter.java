/*
 * Feeds CallSelectItem rows to a list. Each item's text goes into the row label, and its visible
 * flag shows or hides the row icon, through a CallSelectViewHolder made on every bind.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;

import java.util.List;

public class CallSelectAdapter extends BaseAdapter {
	List<CallSelectItem> items;
	Context context;

	public CallSelectAdapter(Context context, List<CallSelectItem> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
        // Recycled rows are reused as they are. A new holder is still built on each call, looking
        // up the views again on that row.
        if (convertView != null) {
            itemView = convertView;
        } else {
        	itemView = LayoutInflater.from(context).inflate(R.layout.item_dialog_callselect_list, null);
        }

        CallSelectViewHolder holder = new CallSelectViewHolder(this, itemView);
        CallSelectItem item = this.items.get(position);
        holder.setIconVisible(item.isVisible());
        holder.setItemText(item.getText());
		return itemView;
	}

}
