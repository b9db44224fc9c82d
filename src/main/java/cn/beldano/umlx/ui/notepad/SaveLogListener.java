/*
 * Saves the log being edited when the save prompt is confirmed. A new LXLogBean is built from the
 * view holder, or the title and content are copied into the existing bean. Shared fields are then
 * stamped, and the bean is inserted into MyApp.database for type 17 or updated for every other
 * type. The result goes to LXActivityLog.instance, which must be set when this runs, and the edit
 * screen finishes.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.DialogInterface;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.notepad.LXLogBean;

import java.util.List;

class SaveLogListener implements DialogInterface.OnClickListener{

	final LXActivityEdit activity;
	
	SaveLogListener(LXActivityEdit activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int orgId = activity.app.enterpriseInfo.getOrgId();
		if(activity.logBean == null){
			activity.logBean = activity.viewHolder.buildLog();
			// If buildLog returns null, the save is abandoned and the screen stays open.
			if(activity.logBean == null)
				return;
		}else{
			String title = activity.viewHolder.titleEdit.getText().toString();
			String content = activity.viewHolder.contentEdit.getText().toString();
			activity.logBean.setTitle(title);
			activity.logBean.setContent(content);
		}
		// A single timestamp fills both lastDate and createDate, so the lookup below can match the
		// new row by its exact createDate.
		long now = System.currentTimeMillis();
		activity.logBean.setLocalStatus(false);
		activity.logBean.setLastDate(now);
		activity.logBean.setRemark("");
		if(activity.editType == 17){
			activity.logBean.setOrgId(orgId);
			activity.logBean.setMsgId(0);
			activity.logBean.setIsOwn(0);
			activity.logBean.setStatus(0);
			activity.logBean.setCreateDate(now);
			MyApp.database.save(activity.logBean);
			// read the saved draft back to get the stored record
			List<LXLogBean> beans = MyApp.database.findAllByWhere(LXLogBean.class, 
					"orgId==" + orgId + " and msgId==0 and isOwn==0 and createDate==" + now);
			// When several rows match, the last one returned is used. When none match, the error
			// is logged and the in-memory bean is passed on as it is.
			int size = beans.size();
			if(size > 0)
				activity.logBean = beans.get(size - 1);
			else
				Logger.error("本地数据库没有查询到刚保存的日志草稿");
		}else{
			MyApp.database.update(activity.logBean);
		}
		
		Logger.warn(">>" + activity.logBean.toString());
		LXActivityLog.instance.addOrUpdateLog(true, activity.logBean);
		activity.finish();
	}
	
}
