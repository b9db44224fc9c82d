/*
 * Applies results to the note-pad list on the handler thread. Every message first dismisses the
 * progress dialog if it is showing. Code 0 updates the carried NotePadBean, and code 1 removes it.
 */
package cn.beldano.umlx.ui.notepad;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.bean.notepad.NotePadBean;

class NotePadHandler extends Handler{
	
	final LXActivityNotePad activity;
	
	NotePadHandler(LXActivityNotePad activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
    	if(activity.progressDialog != null && activity.progressDialog.isShowing())
    		activity.progressDialog.dismiss();
    	
    	switch(msg.what){
    	case -1:
    		// Codes -1, 1 and 11 all cancel the pending timeout message 11 posted by
    		// RemoteDeleteListener. A delete reply that arrives in time therefore suppresses the
    		// timeout toast.
    		activity.handler.removeMessages(11);
			UiUtils.showShortToast(activity.context, "删除失败！");
    		break;
    	case 0:
    		activity.updateBean((NotePadBean)msg.obj);
    		break;
    	case 1:
    		activity.handler.removeMessages(11);
    		activity.removeBean((NotePadBean)msg.obj);
    		break;
    	case 11:
    		activity.handler.removeMessages(11);
			UiUtils.showShortToast(activity.context, "删除云记事本网络超时");
			break;
    	}
	}
	
}
