/*
 * After confirmation, wipes the stored messages of one message type, reloads the chat log and then
 * brings the conversation's entry in the message list in line. It reaches the chat through
 * MessageMenuClickListener and ChatLogLongClickListener.
 */
package cn.beldano.um3.ui.circle;

import android.content.DialogInterface;

import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.circle.CircleMessage;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.MessageListUtils;

/**
 * Confirmation handler: deletes all logged messages, then removes or
 * resets the conversation's entry in the message list.
 */
class DeleteAllMessagesListener implements DialogInterface.OnClickListener {

    final MessageMenuClickListener owner;
    private final CircleMessage msg;

    DeleteAllMessagesListener(MessageMenuClickListener owner, CircleMessage msg) {
        this.owner = owner;
        this.msg = msg;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.chat.messageDb.open();
        // deleteAllMessages is keyed by the tapped message's type.
        this.owner.owner.chat.messageDb.deleteAllMessages(this.msg.getMessageType());
        this.owner.owner.chat.messageDb.close();
        this.owner.owner.chat.refreshMessages(false);
        // The message-list step runs only for a positive circleId.
        if (this.owner.owner.chat.circleId > 0) {
            MessageListUtils msgListUtil;

            StringBuilder sb = new StringBuilder();
            sb.append("delete all");
            sb.append(" circleid:").append(this.owner.owner.chat.circleId);
            sb.append(" mode:").append(this.owner.owner.chat.isCircleMode);
            Logger.printToStdout(sb.toString());

            msgListUtil = new MessageListUtils();

            if (this.owner.owner.chat.isCircleMode) {
                Logger.printToStdout("msgListUtil.delete");
                // In circle mode the conversation's entry, keyed by circleId, is removed outright.
                msgListUtil.removeMessage(this.owner.owner.chat.circleId);
            } else {
                // Otherwise the entry is rewritten rather than removed: circleId in flags, the
                // circle name as content, zero size, empty extra, level 4 and state 0.
                Message message = new Message();
                message.setFlags(this.owner.owner.chat.circleId);
                message.setSize(0L);
                message.setExtra("");
                message.setContent(this.owner.owner.chat.circleName);
                message.setLevel(4);
                message.setState(0);
                Logger.printToStdout("msgListUtil.update");
                // setCountUnread(false) is applied before addOrUpdateMessage on the same
                // MessageListUtils instance.
                msgListUtil.setCountUnread(false).addOrUpdateMessage(message);
            }
        }

    }
}
