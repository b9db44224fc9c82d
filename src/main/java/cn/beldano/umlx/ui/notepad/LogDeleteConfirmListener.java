/*
 * Carries out the delete confirmed in the dialog from LogItemLongClickListener, acting on the
 * pendingLog that the long press stored on the activity. A log with true local status is deleted
 * through the protocol's edit handler after message -11 is queued on the activity handler 15
 * seconds ahead. Any other log is deleted from the local database and from the activity's list,
 * and then message 0 is sent.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.DialogInterface;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.umlx.bean.notepad.LXLogBean;

class LogDeleteConfirmListener implements DialogInterface.OnClickListener {

	final LogItemLongClickListener longClickListener;
	
	LogDeleteConfirmListener(LogItemLongClickListener longClickListener){
		this.longClickListener = longClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(longClickListener.activity.pendingLog.getLocalStatus()){
			Logger.warn("send del protocol");
			longClickListener.activity.handler.sendEmptyMessageDelayed(-11,15*1000);
			longClickListener.activity.app.protocolUmlxA.editHandler.deleteLog(longClickListener.activity.pendingLog);

		}else{
			Logger.warn("del local:"+longClickListener.activity.pendingLog.toString());
			// The draft row is picked by org id and lastDate, with msgId, isOwn and localStatus
			// all 0.
			String sql = "orgId=="+longClickListener.activity.app.enterpriseInfo.getOrgId()+" and msgId==0 and isOwn==0 and localStatus==0 and lastDate=="+longClickListener.activity.pendingLog.getLastDate();
			Logger.debug("sql:"+sql);
			Logger.warn("lastDate>>"+StringUtils.formatDate(longClickListener.activity.pendingLog.getLastDate()));
			MyApp.database.deleteByWhere(LXLogBean.class, sql);
			longClickListener.activity.removeLog(true,longClickListener.activity.pendingLog);
			longClickListener.activity.handler.sendEmptyMessage(0);
		}
	}
}
