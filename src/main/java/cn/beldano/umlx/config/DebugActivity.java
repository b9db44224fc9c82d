/*
 * A screen that lists in-app log entries from the shared list at MyApp.instance.listeners through
 * DebugLogAdapter. DebugHandler refreshes the list when it receives message 0, and
 * DebugCheckListener writes the toggle state into the static autoScroll flag that scrollToBottom
 * reads. The static instance lets other code find the screen and post to its handler.
 */
package cn.beldano.umlx.config;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.ToggleButton;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.BaseActivity;

public class DebugActivity extends BaseActivity {

	/**
	 * Set in onCreate; isRunning only reports whether it has been assigned.
	 */
	public static DebugActivity instance = null;
	public DebugLogAdapter adapter = null;
	/**
	 * Created when the activity object is constructed, so it is bound to the looper of the thread
	 * that builds the activity.
	 */
	public Handler handler = new DebugHandler(this); 
	/**
	 * The flag is static, so the toggle choice lasts across new instances of the screen within the
	 * same process.
	 */
	public static boolean autoScroll = true;
	
	public static boolean isRunning(){
		return instance != null;
	}
	
	ToggleButton scrollToggle;
	ListView logList;
	
	/**
	 * Moves the selection to the last row, but only while auto-scroll is on.
	 */
	public void scrollToBottom(){
		if (autoScroll){
			logList.setSelection(adapter.getCount() - 1);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.activity_debug);
		// Assigned before the views exist, so isRunning can report true while the screen is still
		// being set up.
		instance = this;
		scrollToggle = (ToggleButton) findViewByResource(R.id.scroll);
		logList = (ListView) findViewByResource(R.id.list);
		adapter = new DebugLogAdapter(this);
		logList.setAdapter(adapter);
        scrollToggle.setOnCheckedChangeListener(new DebugCheckListener(this));
		// Runs after the adapter is attached, so the screen opens showing the newest entries.
		scrollToBottom();
	}
	

}
