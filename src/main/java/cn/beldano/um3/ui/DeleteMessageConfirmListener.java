/*
 * Confirm-button handler on MessageActivity that deletes a conversation or request group by sender
 * and level. It rebuilds the list adapter from a fresh conversations cursor and, for positive
 * levels, clears stored requests in messageQuery before installing the adapter.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.adapter.MessageListAdapter;
import cn.beldano.um3.data.Message;

class DeleteMessageConfirmListener implements DialogInterface.OnClickListener {
    final MessageItemLongClickListener owner;
    private final Message message;

    DeleteMessageConfirmListener(MessageItemLongClickListener owner, Message message) {
        super();
        this.owner = owner;
        this.message = message;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.activity.dbHelper.open();
        owner.activity.dbHelper.deleteMessages(message.getSender(), message.getLevel());
        // The conversations are queried again after the delete, so the rebuilt adapter no longer
        // contains the removed row.
        owner.activity.cursor = owner.activity.dbHelper.queryConversations();
        owner.activity.cursorAdapter = new MessageListAdapter(owner.activity, owner.activity.cursor);
        owner.activity.cursor.close();
        owner.activity.dbHelper.release();

        // Level 2 clears the stored requests of state 0 and any other positive level those of
        // state 1. Level 0 clears nothing.
        if (message.getLevel() > 0) {
            int resetType = 0;
            if (message.getLevel() == 2) {
                resetType = 0;
            } else {
                resetType = 1;
            }
            owner.activity.messageQuery.open();
            owner.activity.messageQuery.clearType(resetType);
            owner.activity.messageQuery.release();
        }
        // The new adapter is installed last, after dbHelper and messageQuery have been updated and
        // released.
        owner.activity.messageList.setAdapter(owner.activity.cursorAdapter);
    }
}
