/*
 * On confirming a card deletion, removes the message from db and reloads the adapter at its
 * position. If detailDb held a row for that title and time, that row is replaced with the
 * conversation's new last message.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.MessageDetail;

/** 删除名片消息的回调 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final MessageLongClickListener parent;
	private final MessageDetail detail;
	private final int position;

	DeleteConfirmListener(MessageLongClickListener parent, MessageDetail detail, int position) {
		this.parent = parent;
		this.detail = detail;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Time and title are read before the delete so the detailDb lookup uses the removed
		// message's keys.
		long time = detail.getTime();
		String title = detail.getTitle();
		parent.activity.db.open();
		parent.activity.db.deleteMessage(detail.getCount(), detail.getTime());
		parent.activity.reloadAdapter(position);
		// Read after the delete, so it is the newest remaining message, or null when none remain,
		// in which case no replacement row is saved.
		Message message = parent.activity.db.getLastMessage(title);
		parent.activity.db.close();
		parent.activity.detailDb.open();
		if (parent.activity.detailDb.deleteMessage(title, time) > 0) {
			if (message != null) {
				parent.activity.detailDb.saveMessage(parent.activity.contactName, message.getSender(),
						message.getExtra(), message.getSize(), message.getCount(), parent.activity.umid, true,
						0);
			}
		}
		parent.activity.detailDb.close();
	}
}
