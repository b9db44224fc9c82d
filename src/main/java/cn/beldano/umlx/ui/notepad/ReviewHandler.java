/*
 * Applies log changes to the review screen's list on the handler thread. Code 0 removes the
 * carried LXLogBean and code 1 adds or updates it, and both then re-sort and refresh. Code -1
 * shows a success toast and adds or updates the bean, but it skips sortAndRefresh.
 */
package cn.beldano.umlx.ui.notepad;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.bean.notepad.LXLogBean;

class ReviewHandler extends Handler{
	
	final LXActivityReview activity;
	
	ReviewHandler(LXActivityReview activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LXLogBean bean;
		switch(msg.what){
		case 0:
			bean = (LXLogBean) msg.obj;
			activity.removeLog(bean);
			activity.sortAndRefresh();
			break;
		case 1:
			bean = (LXLogBean) msg.obj;
			activity.addOrUpdateLog(bean);
			activity.sortAndRefresh();
			break;
		case -1:
			UiUtils.showShortToast(activity.context, "签阅成功");
			bean = (LXLogBean) msg.obj;
			activity.addOrUpdateLog(bean);
			break;
		}
		
	}
	
}
