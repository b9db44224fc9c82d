/*
 * Switches the edit screen to read-only on the handler's thread. Message 0 disables the title,
 * content and contact fields, hides the tips view and the title bar's right button, and retitles
 * the bar. Other codes are ignored.
 */
package cn.beldano.umlx.ui.notepad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EditHandler2 extends Handler{
	
	final LXActivityEdit activity;
	
	EditHandler2(LXActivityEdit activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 0: // disable edit !
			activity.viewHolder.titleEdit.setEnabled(false);
			activity.viewHolder.contentEdit.setEnabled(false);
			activity.viewHolder.contactFlow.setEnabled(false);
			activity.viewHolder.tipsView.setVisibility(View.INVISIBLE);
			activity.titleBar.setRightVisible(false);
			activity.titleBar.setTitle("日志详情");
			break;
		}
	}
	
}
