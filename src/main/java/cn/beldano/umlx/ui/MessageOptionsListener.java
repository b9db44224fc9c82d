/*
 * Carries out the four options offered for a text-like message, indexed by which: copy, delete it,
 * delete the conversation, or open the SMS app with its text. Deletions update db and reload the
 * adapter, then fix detailDb. activity.messageCount is kept in step: one less when a detailDb row
 * was removed, zero after clearing all.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.MessageListUtils;

/** 消息内容弹框选项回调 */
class MessageOptionsListener implements DialogInterface.OnClickListener {

	final MessageLongClickListener parent;
	private final MessageDetail detail;
	private final int position;

	MessageOptionsListener(MessageLongClickListener parent, MessageDetail detail, int position) {
		this.parent = parent;
		this.detail = detail;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {

		case 0:
			parent.activity.clipboard.setText(detail.getUrl());
			break;
		case 1:// 删除联系人的某条聊天记录
			// Keys are captured before the delete because the detailDb row is looked up by the
			// removed message's title and time.
			long time = detail.getTime();
			String title = detail.getTitle();
			parent.activity.db.open();
			parent.activity.db.deleteMessage(detail.getCount(), detail.getTime());
			parent.activity.reloadAdapter(position);
			Message message = parent.activity.db.getLastMessage(title);
			parent.activity.db.close();
			parent.activity.detailDb.open();
			if (parent.activity.detailDb.deleteMessage(title, time) > 0) {
				// Decremented only when detailDb actually removed a row, so the counter follows
				// the stored rows.
				parent.activity.messageCount--;
				if (message != null) {
					parent.activity.detailDb.saveMessage(parent.activity.contactName, message.getSender(), message.getExtra(), message.getSize(), message.getCount(), parent.activity.umid, true, 0);
				}
			}
			parent.activity.detailDb.close();
			break;
		case 2:// 删除联系人的所有聊天记录
			parent.activity.db.open();
			parent.activity.db.deleteAllMessages(detail.getTitle());
			parent.activity.reloadAdapter(0);
			parent.activity.db.close();
			parent.activity.detailDb.open();
			parent.activity.detailDb.deleteMessages(detail.getTitle(), 0);
			parent.activity.detailDb.close();
			// Reset after the full delete, matching the empty conversation.
			parent.activity.messageCount = 0;
			Logger.printToStdout("delete all umid:" + parent.activity.umid);
			// Only a positive umid is removed from the message list; 0 is the value
			// SendClickListener treats as a non-UM recipient.
			if (parent.activity.umid > 0) {
				MessageListUtils messageListUtils = new MessageListUtils();
				messageListUtils.removeMessage(parent.activity.umid);
			}
			break;
		case 3:// 通过短信息发送
			Uri uri = Uri.parse("tel:" + LXMultiMessageDetail.number);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// The number and text go as the address and sms_body extras, with the mms-sms type
			// selecting the messaging app.
			intent.putExtra("address", LXMultiMessageDetail.number);
			intent.putExtra("sms_body", detail.getUrl());
			intent.setType("vnd.android-dir/mms-sms");
			parent.activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
