/*
 * Stores the long-pressed ownLogs entry as the activity's pendingLog and asks in a dialog whether
 * to delete it; LogDeleteConfirmListener reads pendingLog back when confirm is pressed.
 */
package cn.beldano.umlx.ui.notepad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class LogItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final LXActivityLog activity;

	LogItemLongClickListener(LXActivityLog activity){
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		activity.pendingLog = activity.ownLogs.get(position);
		String title = activity.pendingLog.getTitle();
		
		// Logs with false local status are labelled as drafts in the prompt.
		if(!activity.pendingLog.getLocalStatus()){
			title=title+" 草稿";
		}
		
		AlertDialog.Builder alert = new AlertDialog.Builder(activity.context);
		alert.setTitle("提示");
		alert.setMessage("确定要删除“"+title+"”?");
		alert.setNegativeButton("取消", null);
		alert.setNeutralButton("确定", new LogDeleteConfirmListener(this));
		alert.show();
		
		// Returning true consumes the long press, so no item click follows.
		return true;
	}
		
}
