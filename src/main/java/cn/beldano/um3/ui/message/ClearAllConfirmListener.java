/*
 * Runs when the clear-all dialog is confirmed. It clears the stored requests for the screen's
 * kind, calls markRead on the chat history and replaces the visible adapter's items with an empty
 * list. Each store is opened just before use and closed right after.
 */
package cn.beldano.um3.ui.message;

import android.content.DialogInterface;

import java.util.ArrayList;

import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.circle.CircleDao;

class ClearAllConfirmListener implements DialogInterface.OnClickListener {
	final ClearAllClickListener owner;

	ClearAllConfirmListener(ClearAllClickListener owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Type 1 pairs with store type 1 and history 1, and also deletes shake circle data. Any
		// other type pairs with store type 0 and history 2.
		if(owner.request.requestType==1)
		{
			owner.request.requestStore.open();
			owner.request.requestStore.clearType(1);
			owner.request.requestStore.close();
			owner.request.chatHistory.open();
			owner.request.chatHistory.markRead(1);
			owner.request.chatHistory.close();
			CircleDao dao=new CircleDao(owner.request.context);
			dao.open();
			//删除摇一摇数据
			dao.deleteShakeCircles();
			dao.release();
			owner.request.circleAdapter.items=new ArrayList<Object>();
			owner.request.circleAdapter.notifyDataSetChanged();
			
		}else{
			owner.request.requestStore.open();
			owner.request.requestStore.clearType(0);
			owner.request.requestStore.close();
			owner.request.chatHistory.open();
			owner.request.chatHistory.markRead(2);
			owner.request.chatHistory.close();
			
			owner.request.cardAdapter.items=new ArrayList<Object>();
			owner.request.cardAdapter.notifyDataSetChanged();
		}
	}
}
