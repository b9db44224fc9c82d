/*
 * Restarts receiving a file only while the adapter's canSend() is false. It shows a status text,
 * downloads the url to the local path, stores and mirrors save state 4, drops the url from
 * expressionIds and posts a refresh that runs after the click returns.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.umlx.ui.LXMultiMessageDetail;

class ReReceiveListener implements View.OnClickListener 
{
	final MessageAdapter adapter;
	private final VoiceMessageHolder progress;
	private final MessageDetail detail;
	
	ReReceiveListener(MessageAdapter adapter, VoiceMessageHolder progress, MessageDetail detail)
	{
		this.adapter = adapter;
		this.progress = progress;
		this.detail = detail;
	}
	
	@Override
	public void onClick(View v)
	{
			if(!adapter.canSend()){
				
				
				progress.setState("重新接收...");
				
				// Needs LXMultiMessageDetail.latestInstance to be non-null, or the click throws.
				MyApp.instance.fileDownloader.downloadTo(detail.getInfo(), detail.getUrl(), LXMultiMessageDetail.latestInstance.transferListener);
				
				MessageDetailDB db = new MessageDetailDB(adapter.context);
				db.open();
				db.updateSaveState(4,detail.getTitle(), detail.getTime());
				db.release();
				
				MyApp.instance.expressionIds.remove(detail.getUrl());
				detail.setSize(4);
				adapter.updateHandler.obtainMessage(0).sendToTarget();
			}
	
	}

}
