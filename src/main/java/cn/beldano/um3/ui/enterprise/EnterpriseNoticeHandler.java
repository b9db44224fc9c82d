/*
 * Runs notice-screen updates on the handler's thread. Message 0 reloads the notice adapter,
 * message 1 shows msg.obj as a short toast, and any other code is ignored.
 */
package cn.beldano.um3.ui.enterprise;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

class EnterpriseNoticeHandler extends Handler{
	
	final EnterpriseNotice notice;
	
	EnterpriseNoticeHandler (EnterpriseNotice notice) {
		this.notice = notice;
	}
	
	@Override
	public void handleMessage ( Message msg) {
		switch (msg.what) {
			case 0:
				notice.adapter.reload();
				break;
			case 1:
				UiUtils.showShortToast(notice.context, msg.obj.toString());
				break;
		}
	}
}
