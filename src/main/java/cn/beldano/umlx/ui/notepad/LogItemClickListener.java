/*
 * Opens the edit screen for the tapped log, passing that LXLogBean as the data extra with edit
 * type 18.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.umlx.bean.notepad.LXLogBean;

class LogItemClickListener implements AdapterView.OnItemClickListener {
	
	final LXActivityLog activity;
	
	LogItemClickListener(LXActivityLog logActivity){
		activity = logActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes ownLogs directly, so the list this listener is bound to must show
		// ownLogs in the same order.
		LXLogBean selLog = activity.ownLogs.get(position);
		/**
		 *  跳转至日志编辑页面 
		 */
		Intent intent = new Intent(activity.context, LXActivityEdit.class);
		intent.putExtra("LXActivityEdit_TYPE", 18);
		intent.putExtra("data", selLog);
		activity.context.startActivity(intent);
	}
}
