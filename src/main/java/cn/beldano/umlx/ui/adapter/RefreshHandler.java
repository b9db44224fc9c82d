/*
 * Drives the message list's redraw and voice animation from message codes. Code 0 redraws. Code 1
 * starts the adapter's animation when it exists and is not running. Code 2 redraws, hides the
 * latest detail screen's speaking status layout if it is visible, and stops a running animation.
 * Every message, known code or not, is then passed to the base handler.
 */
package cn.beldano.umlx.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.ui.LXMultiMessageDetail;

class RefreshHandler extends Handler
{
	
	
	final MessageAdapter adapter;
	
	RefreshHandler(MessageAdapter adapter)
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
				
			case 1:
				if (adapter.animation != null && !adapter.animation.isRunning() ) {
					adapter.animation.start();
				}
				
				break;
				
			case 2:
				
				adapter.notifyDataSetChanged();
				
				if(LXMultiMessageDetail.latestInstance !=null && LXMultiMessageDetail.latestInstance.speakStatusLayout.getVisibility() == View.VISIBLE)
				{
					Logger.info("messageadapter", "messageadapter speakLinelayout.getVisibility() == View.VISIBLE");
					LXMultiMessageDetail.latestInstance.speakStatusLayout.setVisibility(View.GONE);
				}
				if (adapter.animation != null && adapter.animation.isRunning() ) {
					adapter.animation.stop();
				}
				
				break;
				
			
		}
		
		super.handleMessage(msg);
	}
}
