/*
 * On message 0, reloads the notice detail adapter's notices on the handler's thread. Other codes
 * are ignored.
 */
package cn.beldano.um3.ui.enterprise;

import android.os.Handler;
import android.os.Message;

class NoticeDetailHandler extends Handler{
	
	final EnterpriseNoticeDetail detail;
	
	NoticeDetailHandler ( EnterpriseNoticeDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void handleMessage ( Message msg) {
	switch (msg.what) {
		case 0:
			detail.adapter.loadNotices();
		break;
		}
	}
}
