/*
 * Downloads the attachment again to the given local path with the group callback, without checking
 * canSend(). It then stores save state 4 by title and time, mirrors it in the detail, drops the
 * url from expressionIds and posts a list refresh.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;

class SendAgainListener implements View.OnClickListener 
{
	final MessageAdapter adapter;
	
	private final String localPath;
	private final MessageDetail detail;
	
	SendAgainListener(MessageAdapter adapter, String localPath, MessageDetail detail)
	{
		this.adapter = adapter;
		this.localPath = localPath;
		this.detail = detail;
	}
	

	@Override
	public void onClick(View arg0)
	{
		MyApp.instance.fileDownloader.downloadTo(localPath, detail.getUrl(), adapter.groupCallback);

		MessageDetailDB db = new MessageDetailDB(adapter.context);
		db.open();
		db.updateSaveState(4,detail.getTitle(), detail.getTime());
		db.release();
		
		detail.setSize(4);
		MyApp.instance.expressionIds.remove(detail.getUrl());
		adapter.updateHandler.obtainMessage(0).sendToTarget();
	}

 
}
