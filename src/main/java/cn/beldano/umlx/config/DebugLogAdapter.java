/*
 * Adapts the shared MyApp.instance.listeners list of LogEntry objects for the debug ListView. Each
 * row is a TextView reading "[formatted time] tag", then a newline and the message, coloured by
 * the entry's one-letter level.
 */
package cn.beldano.umlx.config;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.StringUtils;

import java.sql.Date;

public class DebugLogAdapter extends BaseAdapter {

	Context context = null;
	
	public DebugLogAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// Reads the size of the shared list on every call, so new entries appear once the adapter
		// is notified.
		return MyApp.instance.listeners.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup v) {
		TextView tv;
		// The entry is fetched by position from the shared list each time, so rows always reflect
		// the list's current contents.
		LogEntry entry = MyApp.instance.listeners.get(pos);
		// For a recycled row, the TextView is recovered from the view's tag; for a new row, the
		// TextView is both the view and its own tag.
		if (view == null) {
			view = tv = new TextView(context);  
			view.setTag(tv);  
		} else {
			tv = (TextView)view.getTag();  
		} 
		// The millisecond time is wrapped in a java.sql.Date and formatted with
		// StringUtils.formatDate style 0.
		tv.setText("[" + StringUtils.formatDate(new Date(entry.getTime()),0) + "] " + entry.getTag() + "\n" + entry.getMessage());
		// Levels w, v, d, e, i and o map to yellow, white, blue, red, green and dark grey. Any
		// other level sets no colour, so the TextView keeps whatever colour it last had.
		if ("w".equals(entry.getLevel()))
			tv.setTextColor(Color.YELLOW);
		else if ("v".equals(entry.getLevel()))
			tv.setTextColor(Color.WHITE);
		else if ("d".equals(entry.getLevel()))
			tv.setTextColor(Color.BLUE);
		else if ("e".equals(entry.getLevel()))
			tv.setTextColor(Color.RED);
		else if ("i".equals(entry.getLevel()))
			tv.setTextColor(Color.GREEN);
		else if ("o".equals(entry.getLevel()))
			tv.setTextColor(Color.DKGRAY);
		// Clears any click listener so the rows do not respond to taps.
		tv.setOnClickListener(null);

		return tv;
	}

}
