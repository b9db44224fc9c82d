/*
 * Deletes one request row after the long-press dialog is confirmed, using the row position
 * captured when the dialog was built. The store entry is removed by request kind and the item's
 * last time. When that kind's store reports empty, the chat history is marked read for it, and for
 * kind 1 shake circles are deleted too. The static selected position then moves back one row, the
 * store is closed, and the screen reloads through refreshList.
 */
package cn.beldano.um3.ui.message;

import android.content.DialogInterface;

import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.toolKits.Logger;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final int position;
	final DeleteItemLongClickListener owner;

	DeleteConfirmListener(final DeleteItemLongClickListener owner,
			int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			owner.request.requestStore.open();
			if(owner.request.requestType==1)
			{
				CircleApply apply=(CircleApply) owner.request.circleAdapter.items.get(position);
				owner.request.requestStore.removeRequest(1, apply.getLastTime());
				if(owner.request.requestStore.isEmpty(1))
				{
					owner.request.chatHistory.open();
					owner.request.chatHistory.markRead(1);
					owner.request.chatHistory.close();
					CircleDao dao=new CircleDao(owner.request.context);
					dao.open();
					//删除摇一摇数据
					dao.deleteShakeCircles();
					dao.release();
				}
				// At position 0 the selection is left unchanged; for example, deleting row 3 sets
				// the selection to row 2.
				if(position>0)
				{
					Message_Request.selectedCirclePos=position-1;
					Logger.printToStdout("pos:"+position+" selecPos_circleRequest:"+Message_Request.selectedCirclePos);
				}
			}else{
				CircleApply apply=(CircleApply) owner.request.cardAdapter.items.get(position);
				owner.request.requestStore.removeRequest(0, apply.getLastTime());
				if(owner.request.requestStore.isEmpty(0))
				{
					owner.request.chatHistory.open();
					owner.request.chatHistory.markRead(2);
					owner.request.chatHistory.close();
				}
				if(position>0)
				{
					Message_Request.selectedCardPos=position-1;
					Logger.printToStdout("pos:"+position+" selecPos_cardRequest:"+Message_Request.selectedCardPos);
				}
			}
			owner.request.requestStore.close();
			owner.request.refreshList();
	}
}
