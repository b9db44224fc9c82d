package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;

class RetryDownloadListener implements View.OnClickListener
{
	final MessageAdapter adapter;
	private final MessageDetail detail;
	
	RetryDownloadListener(MessageAdapter adapter, MessageDetail detail)
	{
		this.adapter = adapter;
		this.detail = detail;
	}
	

	@Override
	public void onClick(View v)
	{
		
		// Acts only when canSend() is false; otherwise the click does nothing.
		if(!adapter.canSend()){
			
			MyApp.instance.fileDownloader.download(detail.getUrl(), adapter.contactCallback);

			MessageDetailDB db = new MessageDetailDB(adapter.context);
			db.open();
			// The row is keyed by its own address and message time, and the in-memory detail gets the
			// same state so the refresh matches the stored state.
			db.updateSaveState(4,detail.getAddress(), detail.getTime());
			db.release();
			
			detail.setSize(4);
			adapter.updateHandler.obtainMessage(0).sendToTarget();
		}
	
	}

}
