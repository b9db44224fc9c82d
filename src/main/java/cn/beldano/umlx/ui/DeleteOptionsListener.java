/*
 * Handles the two-option dialog for non-text messages: option 0 deletes one message, option 1
 * deletes the whole conversation with this title. Both update db and then detailDb, each opened
 * and closed around its own work. Both also delete the local voice file of any message whose count
 * is 5000.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.toolKits.Logger;

/** 长按其他消息类型(除文本外)弹窗中选项回调 */
class DeleteOptionsListener implements DialogInterface.OnClickListener {

	final MessageLongClickListener parent;
	private final MessageDetail detail;
	private final int position;

	DeleteOptionsListener(MessageLongClickListener parent, MessageDetail detail, int position) {
		this.parent = parent;
		this.detail = detail;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		long time;
		String title;
		switch (which) {
		case 0:// 删除与某人的某条消息
			// Keys are captured before the delete so the matching detailDb row can still be found
			// afterwards.
			time = detail.getTime();
			title = detail.getTitle();
			parent.activity.db.open();
			parent.activity.db.deleteMessage(detail.getCount(), detail.getTime());
			parent.activity.reloadAdapter(position);
			// Queried after the delete, so it yields the newest remaining message or null.
			Message message = parent.activity.db.getLastMessage(title);
			parent.activity.db.close();
			parent.activity.detailDb.open();
			if (parent.activity.detailDb.deleteMessage(title, time) > 0) {
				if (message != null) {
					parent.activity.detailDb.saveMessage(parent.activity.contactName, message.getSender(),
							message.getExtra(), message.getSize(), message.getCount(), parent.activity.umid,
							true, 0);
				}
			}
			parent.activity.detailDb.close();
			// The file is removed only after both databases are updated, using the info held by
			// the in-memory detail.
			if (detail.getCount() == 5000) {
				parent.activity.deleteVoiceFile(detail.getInfo());// 删除与某人的某个附件
			}
			break;
		case 1:// 删除与某个人的所有消息
			parent.activity.db.open();
			parent.activity.db.deleteAllMessages(detail.getTitle());
			Logger.printToStdout("adapter.messageDetailList.size():" + parent.activity.adapter.messages.size());
			// This loop runs before reloadAdapter(0), so it walks the messages that were shown
			// before the deletion.
			for (int i = 0; i < parent.activity.adapter.messages.size(); i++) {
				Logger.printToStdout("messageDetail.type():" + detail.getCount());
				MessageDetail msgDetail = parent.activity.adapter.messages.get(i);
				if (msgDetail.getCount() == 5000) {
					parent.activity.deleteVoiceFile(msgDetail.getInfo());// 删除与某人的所有附件
				}
			}
			parent.activity.reloadAdapter(0);
			parent.activity.db.close();
			parent.activity.detailDb.open();
			// Clears every detailDb row for the title; no replacement row is saved because the
			// conversation is empty.
			parent.activity.detailDb.deleteMessages(detail.getTitle(), 0);
			parent.activity.detailDb.close();
			break;
		default:
			break;
		}
	}
}
