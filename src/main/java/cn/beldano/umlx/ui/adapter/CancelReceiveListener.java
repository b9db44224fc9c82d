/*
 * Stores save state 8 for the message, keyed by its title and time, and mirrors it into the
 * in-memory detail. It then hides the row's actions and redraws the list directly on the click
 * thread, after the database update, so both agree.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;

class CancelReceiveListener implements View.OnClickListener
{
	private final MessageDetail detail;
	private final FileMessageToHolder holder;
	final MessageAdapter adapter;
	
	CancelReceiveListener(MessageAdapter adapter, MessageDetail detail, FileMessageToHolder holder)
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
		mdb.updateSaveState(8,detail.getTitle(), detail.getTime());
		mdb.release();
		
		detail.setSize(8);
		holder.setActionsVisible(false);
		
			adapter.notifyDataSetChanged();

	
	}
}
