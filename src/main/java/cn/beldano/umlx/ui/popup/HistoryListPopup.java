/*
 * Drops a focusable list of strings below an anchor view, up to three anchor-heights tall. The
 * caller must build it, set the click listener, call setItems and then call show. HistoryAdapter
 * reads the shared items field, and HistoryDismissListener sends window closes back to dismiss.
 */
package cn.beldano.umlx.ui.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;

import java.util.ArrayList;
import java.util.List;

public class HistoryListPopup {
	
	private View anchor;
	PopupWindow popupWindow;
	Context context;
	
	private ListView listView;
	/**
	 * Read live by HistoryAdapter; replaced, not copied, by setItems.
	 */
	List<String> items;
	
	public HistoryListPopup(Context ctx,View anchor){
		Logger.debug("HistoryListPopup");
		this.context = ctx;
		this.anchor = anchor;
		items = new ArrayList<String>();
		initLayout();
	}
	
	
	public void initLayout(){
		Logger.debug("HistoryListPopup initLayout");
		listView = new ListView(context);
		listView.setCacheColorHint(0);
		listView.setBackgroundResource(R.drawable.lx_item_history);
		listView.setAdapter(new HistoryAdapter(this));
		// 设置分割线bitmap
		Bitmap itemBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.goble_line);
		listView.setDivider(new BitmapDrawable(itemBackground));
		
		popupWindow = new PopupWindow(context);
		// The anchor's width is read at construction, so it must already be laid out or the popup
		// gets width 0.
		popupWindow.setWidth(anchor.getWidth());
		
		// A non-null background lets outside touches close the window on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setContentView(listView);
		
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new HistoryDismissListener(this));
		// at most three rows, each as high as the anchor
		if(items.size()>3){
			// With an anchor 48 px high, five items give a height of 144 px and the list scrolls;
			// two items give 96 px.
			popupWindow.setHeight(3 * anchor.getHeight());
		}else{
			popupWindow.setHeight(anchor.getHeight() * items.size());
		}
	}
	
	public void show(View view){
		// An empty list is never shown, which also avoids a zero-height window.
		if (items.size() > 0)
		{
			Logger.debug("HistoryListPopup show");
			popupWindow.showAsDropDown(view);
		}
	}
	
	public void setItemClickListener(AdapterView.OnItemClickListener listener){
		listView.setOnItemClickListener(listener);
	}
	
	public void setItems(List<String> list){
		items = list;
		// A fresh adapter makes the ListView pick up the new list.
		listView.setAdapter(new HistoryAdapter(this));
		if(items.size()>3){
			popupWindow.setHeight(3 * anchor.getHeight());
		}else{
			popupWindow.setHeight(anchor.getHeight() * items.size());
		}
	}
	
	
	/**
	 * Invoked both by item listeners and by HistoryDismissListener when the window closes itself.
	 */
	public void dismiss(){
		Logger.debug("HistoryListPopup dismiss");
		popupWindow.dismiss();
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		System.gc();
	}

}
