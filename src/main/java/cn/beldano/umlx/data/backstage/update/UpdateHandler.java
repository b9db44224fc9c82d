/*
 * Keeps load runs one at a time by checking and setting loading only on the handler's own thread,
 * so two quick onStart calls queue up and only the first starts a thread.
 */
package cn.beldano.umlx.data.backstage.update;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler{
	final NotePadUpdater owner;

	UpdateHandler(NotePadUpdater owner)
	{
		this.owner = owner;
	}

	// 0: start loading unless already running, 1: loading finished
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if(!owner.loading)
			{
				owner.loading = true;
				new Thread(owner.loadTask).start();
					
			}
			break;
		case 1:
			owner.loading = false;
			break;
		}
	};
}
