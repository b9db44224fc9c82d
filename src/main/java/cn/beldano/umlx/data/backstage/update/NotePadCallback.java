/*
 * Bridges update events to NotePadUpdater: a start posts message 0 to its handler, and each
 * success or failure counts one finished item through onItemDone.
 */
package cn.beldano.umlx.data.backstage.update;

import cn.beldano.um3.toolKits.Logger;

class NotePadCallback implements UpdateListener{
	
	
	final NotePadUpdater owner;
	
	NotePadCallback(NotePadUpdater owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		Logger.info("onUpdataSuccess");
		owner.onItemDone();
	}

	@Override
	public void onFail() {
		Logger.info("onUpdataFail");
		owner.onItemDone();
	}

	@Override
	public synchronized void onStart() {
		owner.handler.sendEmptyMessage(0);
	}

}
