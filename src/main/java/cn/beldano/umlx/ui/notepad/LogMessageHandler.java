/*
 * Applies log-list events on the handler's thread. Message 0 sorts both the own and the others'
 * lists by LogCreateComparator and refreshes the adapters. The other codes apply removals,
 * additions and updates or show failure toasts. The delete outcomes (1 and -1) and the timeout
 * (-11) each remove any pending -11 message, so a reply that arrives first cancels a delayed
 * timeout.
 */
package cn.beldano.umlx.ui.notepad;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.LogCreateComparator;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.bean.notepad.LXLogBean;

import java.util.Collections;
import java.util.Comparator;

class LogMessageHandler extends Handler {
	
	final LXActivityLog activity;
	
	LogMessageHandler(LXActivityLog logActivity){
		activity = logActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 列表更新完毕后对数据进行排序
			Comparator comp = new LogCreateComparator();

			Collections.sort(activity.ownLogs, comp);
			Collections.sort(activity.othersLogs, comp);

			activity.refreshAdapters();
			break;
		
		case -11:
			activity.handler.removeMessages(-11);
			UiUtils.showShortToast(activity.context, "删除日志超时");
			break;
		// Successful delete: obj must be an LXLogBean. Here removeLog gets true, while code 3
		// passes false.
		case 1:
			activity.handler.removeMessages(-11);
			LXLogBean deletedLog = (LXLogBean) msg.obj;
			activity.removeLog(true, deletedLog);
			break;
	
		case -1:
			activity.handler.removeMessages(-11);
			// obj must be non-null, because toString is called on it; empty text falls back to a
			// generic failure toast.
			String delmsg = msg.obj.toString();
			if (StringUtils.isNotEmpty(delmsg)) {
				UiUtils.showShortToast(activity.context, delmsg);
			} else {
				UiUtils.showShortToast(activity.context, "删除失败");
			}
			break;
		
		// Codes 2 and 4 both call addOrUpdateLog and differ only in the boolean flag.
		case 2:
			LXLogBean curAddedLog = (LXLogBean) msg.obj;
			activity.addOrUpdateLog(true,curAddedLog);
			break;
		case 3:
			LXLogBean removedLog = (LXLogBean) msg.obj;
			activity.removeLog(false, removedLog);
			break;
		case 4:
			LXLogBean curFlashLog = (LXLogBean) msg.obj;
			activity.addOrUpdateLog(false, curFlashLog);
			break;
		}
	}
}
