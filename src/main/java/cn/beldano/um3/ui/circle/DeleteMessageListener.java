/*
 * After confirmation, deletes one stored message and reloads the chat log through the owning menu
 * listener's chat.
 */
package cn.beldano.um3.ui.circle;

import android.content.DialogInterface;

import cn.beldano.um3.data.circle.CircleMessage;

/**
 * Confirmation handler: deletes a single message from the database.
 */
class DeleteMessageListener implements DialogInterface.OnClickListener {

    final MessageMenuClickListener owner;
    private final CircleMessage msg;

    DeleteMessageListener(MessageMenuClickListener owner, CircleMessage msg) {
        this.owner = owner;
        this.msg = msg;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.chat.messageDb.open();
        // The message is located by its read status and send time together, not by its list
        // position.
        this.owner.owner.chat.messageDb.deleteMessage(this.msg.getReadStatus(), this.msg.getSendTime());
        this.owner.owner.chat.messageDb.close();
        this.owner.owner.chat.refreshMessages(false);
    }
}
