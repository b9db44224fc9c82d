/*
 * Turns each note edit result into an update outcome, with result 0 as success and anything else
 * as failure, and sends it through UpdateCenter to the updater's callback.
 */
package cn.beldano.umlx.data.backstage.update;

import cn.beldano.umlx.callback.NotePadEditListener;

class NotePadStatusListener implements NotePadEditListener{
	
	
	final NotePadUpdater owner;
	
	NotePadStatusListener(NotePadUpdater owner)
	{
		this.owner = owner;
	}

	@Override
	public void onEditResult(int result, int notepadId, int opStatus,
			int statusCode, long imgUpdate) {
		UpdateCenter.getInstance().execute(result == 0, owner.listener);
	}
	
}
