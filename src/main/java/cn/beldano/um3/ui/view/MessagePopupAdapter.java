/*
 * Draws each message category of the popup as a white, centred 16sp text row sized from the
 * popup's itemHeight and popupWidth. The row whose position equals selected is highlighted. Rows
 * are built fresh on every call and recycled views are ignored, so the highlight always matches
 * selected at draw time.
 */
package cn.beldano.um3.ui.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beldano.um3.R;

class MessagePopupAdapter extends BaseAdapter{

	public int selected = 0;
	final MessagePopup popup;
	
	MessagePopupAdapter(MessagePopup popup){
		this.popup = popup;
	}
	@Override
	public int getCount() {
		return popup.items.size();
	}

	@Override
	public Object getItem(int pos) {
		return popup.items.get(pos);
	}

	@Override
	public long getItemId(int p) {
		// Every row reports id 0; use the position to identify a row.
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		LinearLayout layout = new LinearLayout(popup.context);
    	layout.setPadding(5, 5, 5, 5);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	TextView tv = new TextView(popup.context);
    	tv.setText(popup.items.get(pos));
    	tv.setGravity(Gravity.CENTER);
    	tv.setPadding(5, 0, 0, 0);
    	tv.setHeight(popup.itemHeight);
    	tv.setTextColor(Color.parseColor("#ffffff"));
    	// Resource 0 clears any background, so only the selected row gets the highlight drawable
    	// set below.
    	tv.setBackgroundResource(0);
    	tv.setTextSize(16);
    	tv.setWidth(popup.popupWidth);
    	if(selected==pos){
    		tv.setBackgroundResource(R.drawable.bg_popupmenu_s);
    	}
    	layout.addView(tv);
		return layout;
	}
}
