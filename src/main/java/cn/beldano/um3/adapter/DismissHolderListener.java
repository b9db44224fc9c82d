/*
 * Dismisses a file request's buttons. It writes save state 8 for the row keyed by the adapter's
 * chatId and the message time, rather than by the title. It then copies 8 into the detail, hides
 * the request holder's buttons and redraws the list.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;

class DismissHolderListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;

	private final MessageDetail detail;

	private final FileRequestViewHolder holder;

	DismissHolderListener(MessageDetailAdapter adapter,
			MessageDetail messageDetail, FileRequestViewHolder holder) {
		this.adapter = adapter;
		detail = messageDetail;
		this.holder = holder;
	}

	@Override
	public void onClick(View arg0) {
		MessageDetailDB detailDB = new MessageDetailDB(adapter.context);
		detailDB.open();
		detailDB.updateSaveState(8, adapter.chatId, detail.getTime());
		detailDB.release();
		detail.setSize(8);
		holder.showButtons(false);
		adapter.notifyDataSetChanged();
	}
}
