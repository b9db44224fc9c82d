/*
 * Opens the notice detail screen for one notice, identified by its text id under the "id" extra,
 * using the list adapter's context.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;
import cn.beldano.um3.ui.enterprise.EnterpriseNoticeDetail;

/**
 * Bound to the button of send-style rows in NoticeListAdapter.getView.
 */
class NoticeDetailListener implements View.OnClickListener
{
	 final NoticeListAdapter adapter;
	private final ENoticeMsgBean notice;
	
     NoticeDetailListener(NoticeListAdapter  noticeListAdapter,ENoticeMsgBean notice){
    	 this.adapter = noticeListAdapter;
		 this.notice = notice;
	 }
     
 	@Override
 	public void onClick(View v)
 	{		 
 		Intent intent = new Intent(this.adapter.context,EnterpriseNoticeDetail.class);
		intent.putExtra("id", notice.getTextId());
		this.adapter.context.startActivity(intent);						 				 			 		
 	}     
}
