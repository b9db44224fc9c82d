/*
 * Feeds the bottom list dialog's strings to its ListView, one inflated row per string with the
 * text in the row's title view. It reads the dialog's list on every call, so the rows follow that
 * list.
 */
package cn.beldano.um3.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.beldano.um3.R;

public class BottomListAdapter extends BaseAdapter{
	final BottomListDialog dialog;
	public BottomListAdapter(BottomListDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public int getCount() {
		return dialog.items.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so a click listener must tell rows apart by position, not by id.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as is; only its title text is reset.
		if(view == null){  
            LayoutInflater inflater = LayoutInflater.from(dialog.context);  
            view = inflater.inflate(R.layout.circle_main_type_pop_item, null);  
        }
		TextView text = (TextView)view.findViewById(R.id.title);
		text.setText(dialog.items.get(position));
		return view;
	}

}
