/*
 * Runs on the looper of the thread that built it and turns numbered messages from background work
 * into activity updates: list refreshes, delete and update results, and timeout or failure toasts.
 * msg.what picks the case, arg1 carries the finish flag for refreshes, and obj carries the
 * affected LXTodoBean or the list pair; unknown codes are ignored.
 */
package cn.beldano.umlx.ui.todo;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.bean.todo.LXTodoBean;

import java.util.List;

class TodoMainHandler extends Handler{
	final LXActivityTodoMain activity;

	TodoMainHandler(LXActivityTodoMain activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 0:
				int get_finish_tag = msg.arg1;
				Logger.printToStdout("handle 0 get_finish_tag:" + get_finish_tag);
				// Any positive arg1 means refreshLists(true); RefreshRunnable sends 0, which means
				// false.
				if(get_finish_tag > 0){
					activity.refreshLists(true);
				}else{
					activity.refreshLists(false);
				}
				break;
			case -1:
				activity.dismissProgress();
				UiUtils.showShortToast(activity.context, "删除失败");
				break;
			case -11:
				// Drops any other queued -11 messages, so a burst of timeouts shows a single
				// toast.
				activity.handler.removeMessages(-11);
				UiUtils.showShortToast(activity.context, "删除日志超时");
				break;
			case 1:
				// Codes 1 and 2 report success and codes 3 and 4 failure, passing the bean
				// through; only a successful delete closes the progress and shows a toast.
				activity.dismissProgress();
				activity.onTodoDeleted(true, (LXTodoBean) msg.obj);
				UiUtils.showShortToast(activity.context, "删除成功");
				break;
			case 2:
				activity.onTodoUpdated(true, (LXTodoBean) msg.obj);
				break;
			case 3:
				activity.onTodoDeleted(false, (LXTodoBean) msg.obj);
				break;
			case 4:
				activity.onTodoUpdated(false, (LXTodoBean) msg.obj);
				break;
			case 5:
				activity.dismissProgress();
				UiUtils.showShortToast(activity.context, "获取数据超时");
				break;
			case 6:
				UiUtils.showShortToast(activity.context, "删除超时");
				break;
			// A list reply: obj holds the first and second tab's new todos, merged here on the UI
			// thread before the refresh that message 0 would do.
			case 7:
				activity.mergeTodos((List<LXTodoBean>) ((Object[]) msg.obj)[0], 0);
				activity.mergeTodos((List<LXTodoBean>) ((Object[]) msg.obj)[1], 1);
				// arg1 plays the same finish-flag role here as in message 0.
				activity.refreshLists(msg.arg1 > 0);
				break;
		}
	}
}
