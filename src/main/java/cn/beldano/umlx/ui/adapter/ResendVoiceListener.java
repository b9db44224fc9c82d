/*
 * Re-sends a voice message when tapped. The message row is marked with save state 1, found by its
 * title and time, and the in-memory detail gets size 1. Its url is dropped from the app's
 * expression codes and message 0 refreshes the adapter. The duration is then read from the path,
 * and the file and url go to the latest multi-message screen for upload.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.ui.LXMultiMessageDetail;

class ResendVoiceListener implements View.OnClickListener
{

	private final MessageDetail detail;
	final MessageAdapter adapter;
	
	ResendVoiceListener(MessageAdapter adapter, MessageDetail detail)
	{
		
		this.adapter = adapter;
		this.detail = detail;
	}
	
	@Override
	public void onClick(View v) {
		Logger.printToStdout("detail.getLocalPath():"+detail.getInfo());
		
		// The database is opened just for this one update and released right after it.
		MessageDetailDB db = new MessageDetailDB(adapter.context);
		db.open();
		db.updateSaveState(1,detail.getTitle(), detail.getTime());
		db.release();
		
		detail.setSize(1);
		MyApp.instance.expressionCodes.remove(detail.getUrl());
		adapter.updateHandler.obtainMessage(0).sendToTarget();

		// A path with fewer than three fields, or a non-numeric third field, throws. The exception
		// is swallowed, so voiceDuration keeps whatever value it had before.
		try
		{
			
			
			// The third colon-separated field of path is the duration, so "x:y:12" gives 12.
			String time = detail.getPath().split(":")[2];
			Logger.printToStdout("during:"+time);
			LXMultiMessageDetail.latestInstance.voiceDuration = Integer.parseInt(time);
		}
		catch(Exception e)
		{
			
		}
		
		LXMultiMessageDetail.latestInstance.uploadVoice(detail.getInfo(), detail.getUrl());
	}

}
