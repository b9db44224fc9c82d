/*
 * Cancels a download from a message row. It stores save state 8 for the message, keyed by the
 * adapter's peer address and the message time, mirrors that state into the detail, hides the row's
 * actions and redraws the list at once.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;

class CancelDownloadListener implements View.OnClickListener
{
	private final MessageDetail detail;
	private final FileMessageFromHolder holder;
	final MessageAdapter adapter; 
	
	CancelDownloadListener(MessageAdapter adapter, MessageDetail detail, FileMessageFromHolder holder)
	{
		this.adapter = adapter;
		this.detail = detail;
		this.holder = holder;
	}
	

	@Override
	public void onClick(View v)
	{
		MessageDetailDB mdb = new MessageDetailDB(adapter.context);
		mdb.open();
		mdb.updateSaveState(8,adapter.peerAddress, detail.getTime());
		mdb.release();
		
		detail.setSize(8);
		holder.setActionsVisible(false);
		
		adapter.notifyDataSetChanged();
	    	
	    	
		
	}

}
