/*
 * Runs on the worker thread UpdateHandler starts: it registers the updater's status listener under
 * "BaseUpdater", sends every stored NotePadBean to editNotePad, then posts message 1 so the
 * handler clears the loading flag.
 */
package cn.beldano.umlx.data.backstage.update;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.notepad.NotePadBean;

import java.util.List;

class NotePadLoadTask implements Runnable{

	final NotePadUpdater owner;

	NotePadLoadTask(NotePadUpdater owner)
	{
		this.owner = owner;
	};

	@Override
	public void run() {
		
		// Registered before any edit is sent, so the first edit result already finds a listener.
		MyApp.instance.notePadProtocol.editProtocol.editListeners.put( "BaseUpdater", owner.statusListener);
		List<NotePadBean> items = (List<NotePadBean>) MyApp.database.findAllByWhere(NotePadBean.class, "");
		int size = items.size();
		if(size > 0)
		{
			owner.totalCount = items.size();
			owner.doneCount = 0;
			for(NotePadBean item : items) MyApp.instance.notePadProtocol.editProtocol.editNotePad(item);
		}
		
		Logger.verbose("---------- update able end");
		owner.handler.sendEmptyMessage(1);
		
		
	}
	
}
