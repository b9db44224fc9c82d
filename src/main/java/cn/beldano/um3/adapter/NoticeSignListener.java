/*
 * Shows a short toast and then sends a mark for one notice, using its text id, its message type
 * and an empty third argument; the list itself is not touched here.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;
import cn.beldano.um3.protocol.notice.NoticeSender;
import cn.beldano.um3.toolKits.UiUtils;

class NoticeSignListener implements View.OnClickListener
{
	final NoticeListAdapter adapter;
	private final ENoticeMsgBean notice;
	
    NoticeSignListener(NoticeListAdapter noticeListAdapter,ENoticeMsgBean notice){
    	 this.adapter = noticeListAdapter;
		 this.notice = notice;
	} 
     
	@Override
	public void onClick(View arg0) {
		UiUtils.showShortToast(this.adapter.context, "正在签阅...");
		NoticeSender.sendNoticeMark(notice.getTextId(),notice.getMsgType(),"");
	}  
}
