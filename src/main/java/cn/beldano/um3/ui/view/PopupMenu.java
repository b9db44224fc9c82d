/*
 * Shows a list of icon-and-title items in a focusable popup window, either as a dropdown under an
 * anchor or at a given position. The constructor builds the window, adapter and list once from the
 * item list passed in, and fixes the window height from the item count at that moment. Callers set
 * a row listener with setItemListener. Row clicks don't close the menu, so that listener has to
 * call dismiss.
 */
package cn.beldano.um3.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.List;

public class PopupMenu {
	public List<PopupMenuItem> items;
	Context context;
	PopupWindow window;
	ListView listView;
	PopupMenuAdapter adapter;
	
	public PopupMenu(Context context,List<PopupMenuItem> items){
		this.context = context;
		this.items = items;
		init();
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        View contentView = inflater.inflate(R.layout.popupmenu, null);
    	window = new PopupWindow(context);  
    	window.setContentView(contentView);
    	int width = UiUtils.dipToPx(context, 130);
    	window.setWidth(width);
    	int itemHeight = UiUtils.dipToPx(context, 42);
    	// The height is one row more than the item count; for example, 3 items at 84 px each give
    	// 4*84 = 336 px.
    	window.setHeight(itemHeight*(items.size()+1));
    	// A background drawable lets outside touches and the back key dismiss the window.
    	window.setBackgroundDrawable(new BitmapDrawable());
    	// An animation style of -1 keeps the platform's default popup animation.
    	window.setAnimationStyle(-1);
    	window.setFocusable(true);
    	adapter = new PopupMenuAdapter(this,context,items);
    	listView = (ListView)contentView.findViewById(R.id.list);
    	listView.setAdapter(adapter);
	}
	
	public void dismiss(){
		window.dismiss();
	}
	
	public void show(View parent){
		// Drops the menu down at the anchor's bottom-left corner with no offset.
		window.showAsDropDown(parent);
	}
	
	public void showAtLocation(View parent,int gravity,int x,int y){
		window.showAtLocation(parent, gravity, x, y);
	}
	
	/**
	 * Drops the menu below the anchor and stretches it to the left, so its right edge lines up
	 * with the anchor's right edge (for a button at the right end of the title bar).
	 */
	public void showAsLeftMenu(Context context,View anchor){
		// With an anchor 100 px wide and a 260 px window, x is -160, which shifts the menu 160 px
		// to the left.
		int x = anchor.getWidth()-window.getWidth();
		window.showAsDropDown(anchor, x, 0);
	}
	
	public void setItemListener(AdapterView.OnItemClickListener l){
		listView.setOnItemClickListener(l);
	}
}
