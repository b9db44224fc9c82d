/*
 * Resends a file only when a detail screen exists and the local path is non-empty; otherwise it
 * shows a "resend failed" toast.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.ui.LXMultiMessageDetail;

class ResendFileListener implements View.OnClickListener
{
	final MessageAdapter adapter;
	private final MessageDetail detail;
	
	ResendFileListener(MessageAdapter adapter, MessageDetail detail)
	{
		this.adapter = adapter;
		this.detail = detail;
	}
	

	@Override
	public void onClick(View v)
	{
		// getInfo() must not be null, since its length is read here.
		if(LXMultiMessageDetail.latestInstance !=null && detail.getInfo().length()>0)
		{
			Logger.printToStdout("detail.getLocalPath():"+detail.getInfo());
			
			MessageDetailDB db = new MessageDetailDB(adapter.context);
			db.open();
			db.updateSaveState(1,detail.getTitle(), detail.getTime());
			db.release();
			
			detail.setSize(1);
			MyApp.instance.expressionCodes.remove(detail.getUrl());
			adapter.updateHandler.obtainMessage(0).sendToTarget();
			
			// The upload is started last, after save state 1 is stored and mirrored in the detail,
			// the url is removed from expressionCodes and the refresh is posted.
			LXMultiMessageDetail.latestInstance.uploadFile(detail.getInfo(), detail.getUrl());
		}
		else
		{
			UiUtils.showShortToast(adapter.context, "重发失败");
		}
	
	}

}
