/*
 * When it receives message 0, reloads the notice list on the handler's thread. It reads all
 * notices of the current organisation, marks unread ones as read and saves them, rebuilds the
 * time-divider flags, and refreshes the adapter.
 */
package cn.beldano.um3.adapter;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;

class NoticeHandler extends Handler
{
	final NoticeListAdapter adapter;
	
     NoticeHandler(NoticeListAdapter noticeListAdapter){
    	 this.adapter = noticeListAdapter;
     }
 	@Override
 	public void handleMessage(Message msg) 
 	{
 		switch(msg.what)
		{
		case 0:
			adapter.notices = adapter.db.findAllByWhere(ENoticeMsgBean.class,"orgId=="+MyApp.instance.enterpriseInfo.getOrgId());			
			// Cleared before the loop, so timeVisible ends with one entry per notice, in notice
			// order.
			adapter.timeVisible.clear();
			for (ENoticeMsgBean notice : adapter.notices)
			{
				if (notice.getUnRead())
				{
					notice.setUnRead(false);
					adapter.db.update(notice);
				}

				adapter.addTimeFlag(notice);
			}
			
			adapter.notifyDataSetChanged();
			break;
		}			
 	} 
 	
}
