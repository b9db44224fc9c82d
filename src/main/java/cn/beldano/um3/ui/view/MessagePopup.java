/*
 * Shows a focusable popup near the top of a parent view that lists message categories, and reports
 * the picked row index to an OnIndexChangeListener. showAt rebuilds the window and list each time,
 * so the category list is read again on every show. A row click stores the index in selectedIndex
 * and in the adapter, then dismissPopup closes the window and calls the listener. selectedIndex
 * starts at -1 and keeps the last picked row between shows.
 */
package cn.beldano.um3.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.ArrayList;

public class MessagePopup {
	
	public PopupWindow popup;
	ListView listView;
	MessagePopupAdapter adapter;
	Context context;
	public ArrayList<String> items;
	int popupWidth,barHeight,itemHeight;
	int selectedIndex = -1;
	OnIndexChangeListener listener;
	
	public MessagePopup(Context context){
		this.context = context;
		initPopup();
		// These pixel sizes are assigned after the constructor's initPopup call, so only windows
		// built later by showAt use them.
		popupWidth = UiUtils.dipToPx(context, 200);
		barHeight = UiUtils.dipToPx(context, 42);
		itemHeight = UiUtils.dipToPx(context, 32);
	}
	
	private void initPopup(){
		items = buildItems();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        View contentView = inflater.inflate(R.layout.msg_popup, null);
    	popup = new PopupWindow(context);  
    	popup.setContentView(contentView);
    	popup.setWidth(popupWidth);
    	// The height is one row more than the item count, plus 20 px. For example, 3 items with an
    	// itemHeight of 64 px give 4*64+20 = 276 px.
    	popup.setHeight((items.size()+1)*itemHeight+20);
    	// An empty BitmapDrawable background lets the popup close on outside touches and the back
    	// key.
    	popup.setBackgroundDrawable(new BitmapDrawable());
    	// An animation style of -1 selects the platform's default popup animation.
    	popup.setAnimationStyle(-1);
    	popup.setFocusable(true);
    	popup.setOnDismissListener(new MessagePopupDismissListener(this));
    	listView = (ListView)contentView.findViewById(R.id.menu_list);
    	adapter = new MessagePopupAdapter(this);
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(new MessagePopupItemListener(this));
	}
	
	public void dismissPopup(){
		popup.dismiss();
		// The dismiss listener set in initPopup also calls onIndexChanged when the window closes.
		if(listener!=null){
			Logger.verbose("dissmiss onIndexChange:"+selectedIndex);
			listener.onIndexChanged(selectedIndex);
		}
	}
	
	public void showAt(View parent,int barVisibility){
		initPopup();
		// adapter.selected is the row the adapter highlights; it takes the barVisibility value as
		// given.
		adapter.selected = barVisibility;
		int offset = UiUtils.dipToPx(context, 72);
		// Places the popup 72 dip below the top of the parent's window, centred horizontally.
		popup.showAtLocation(parent, Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,offset);
	}
	
	public void setListener(OnIndexChangeListener listener){
		this.listener = listener;
	}
	
	public ArrayList<String> buildItems(){
		
		ArrayList<String> items = new ArrayList<String>();
		items.add("全部消息");
		items.add("系统消息");
		items.add("会话消息");
		// The fourth entry appears only while an enterprise is logged in; its label is the
		// enterprise short name followed by "消息".
		if(MyApp.instance.enterpriseLoggedIn)
			items.add(MyApp.instance.enterpriseInfo.getShortname()+"消息");
		
		return items;
	}
}
