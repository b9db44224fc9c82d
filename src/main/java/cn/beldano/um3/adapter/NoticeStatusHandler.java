/*
 * On message 0 the notice statuses for the adapter's textId and the current orgId are loaded, the
 * whole list is replaced and the list is redrawn; other message codes do nothing.
 */
package cn.beldano.um3.adapter;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.notice.ENoticeStatusBean;

class NoticeStatusHandler extends Handler {

	final NoticeStatusAdapter adapter;
	NoticeStatusHandler(NoticeStatusAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what)
		{
		case 0: // load
			 // A new list is assigned rather than the old one being filled, so any reference still
			 // held to the earlier list does not see the new rows.
			 adapter.notices = MyApp.database .findAllByWhere(ENoticeStatusBean.class,"textId=="+ adapter.textId + " and orgId=="+ MyApp.instance.enterpriseInfo.getOrgId());
			
			adapter.notifyDataSetChanged();
			break;
		
		}
		
	}
	
	
}
