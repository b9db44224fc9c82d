/*
 * Redraws the adapter's list when a message with code 0 arrives on this handler's thread; any
 * other code is ignored.
 */
package cn.beldano.umlx.ui.adapter;

import android.os.Handler;
import android.os.Message;

class MessageRefreshHandler extends Handler
{
	
	final MessageAdapter adapter;
	
	MessageRefreshHandler(MessageAdapter adapter)
	{
		this.adapter = adapter;
	}
	

	@Override
	public void handleMessage(Message msg)
	{
		
		switch(msg.what)
		{
			case 0:
				adapter.notifyDataSetChanged();
				
				break;
				
			
		}
	}
}
