/*
 * Dispatches icon messages on the handler's thread: message 0 notifies every registered
 * IconCallback, and message 1 forwards a request to the loader's update listener.
 */
package cn.beldano.um3.service;

import android.os.Handler;
import android.os.Message;

class IconHandler extends Handler {

	final IconLoader iconLoader;
	
	IconHandler(IconLoader iconLoader){
		this.iconLoader = iconLoader;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Sent by IconLoader.onAvatar with the user id in arg1.
		case 0:
			for (String key : iconLoader.callbacks.keySet()) {
				IconCallback callback = iconLoader.callbacks.get(key);
				callback.onIconLoaded(msg.arg1);
			}
			break;

		case 1:
			int uuid = msg.arg1;
			if(iconLoader.listener != null){
				iconLoader.listener.onIconRequest(uuid);
			}
			
		default:
			break;
		}
	}
}
