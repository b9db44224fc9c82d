/*
 * Handles UI messages for the message detail list by their what code. Code 0 redraws the list.
 * Code 1 starts the adapter's playing animation if it is not already running. Code 2 redraws,
 * hides the current detail activity's speak-status layout when it is visible, and stops a running
 * animation.
 */
package cn.beldano.um3.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.MessageDetailActivity;

class MessageDetailHandler extends Handler {
	final MessageDetailAdapter adapter;

	MessageDetailHandler(MessageDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			adapter.notifyDataSetChanged();
			break;
		case 1:
			// Both checks make a repeated 1 a no-op while the animation runs or when none is set.
			if (adapter.playingAnimation != null
					&& !adapter.playingAnimation.isRunning())
				adapter.playingAnimation.start();
			break;
		case 2:
			adapter.notifyDataSetChanged();
			if (MessageDetailActivity.currentInstance != null
					&& MessageDetailActivity.currentInstance.speakStatusLayout
							.getVisibility() == View.VISIBLE) {
				Logger.info("messageadapter",
						"messageadapter speakLinelayout.getVisibility() == View.VISIBLE");
				MessageDetailActivity.currentInstance.speakStatusLayout
						.setVisibility(View.GONE);
			}
			if (adapter.playingAnimation != null
					&& adapter.playingAnimation.isRunning())
				adapter.playingAnimation.stop();
			
			break;
		default:
			break;
		}
		// Every code, handled or not, is passed on to the base Handler afterwards.
		super.handleMessage(msg);
	}
}
