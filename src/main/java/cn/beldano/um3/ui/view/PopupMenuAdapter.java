/*
 * Draws each PopupMenuItem as an inflated row with an icon view and a title, filled through a
 * PopupMenuItemHolder. Recycled rows are reused, but a new holder is made on every call and looks
 * the two views up again.
 */
package cn.beldano.um3.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter{
	Context context;
	List<PopupMenuItem> items;
	final PopupMenu menu;
	
	/**
	 * The raw List is stored as a List of PopupMenuItem without a check, so every element must be
	 * a PopupMenuItem or getView's read fails.
	 */
	public PopupMenuAdapter(PopupMenu menu,Context context,List items){
		this.menu = menu;
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int idx) {
		return items.get(idx);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		if(view == null){  
            LayoutInflater inflater = LayoutInflater.from(context);  
            view = inflater.inflate(R.layout.popupmenu_item, null);  
        }
		PopupMenuItem item = items.get(pos);
		PopupMenuItemHolder holder = new PopupMenuItemHolder(menu,view);
		// An item that isn't visible keeps its row and title; only its icon is removed from the
		// layout.
		if(item.isVisible()){
			holder.setIconRes(item.getIconRes());
			holder.icon.setVisibility(View.VISIBLE);
		}else{
			holder.icon.setVisibility(View.GONE);
		}
		holder.setTitle(item.getTitle());
		return view;
	}
}
