/*
 * Dismisses a file message's action buttons. On tap it writes save state 8 for the message row,
 * found by title and time, then copies 8 into the in-memory detail's size field. It then hides the
 * holder's buttons and redraws the list.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;

class DismissFileHolderListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;

	private final MessageDetail detail;

	private final FileToButtonsViewHolder holder;

	DismissFileHolderListener(MessageDetailAdapter adapter,
			MessageDetail messageDetail,
			FileToButtonsViewHolder fileToButtonsViewHolder) {
		this.adapter = adapter;
		detail = messageDetail;
		holder = fileToButtonsViewHolder;
	}

	@Override
	public void onClick(View arg0) {
		// The database handle is opened and released within this one click.
		MessageDetailDB detailDB = new MessageDetailDB(adapter.context);
		detailDB.open();
		detailDB
				.updateSaveState(8, detail.getTitle(), detail.getTime());
		detailDB.release();
		detail.setSize(8);
		holder.showButtons(false);
		adapter.notifyDataSetChanged();
	}
}
