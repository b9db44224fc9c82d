/*
 * Dialog handler that deletes the stored messages for this entry's sender and level through
 * dbHelper and removes the entry from allMessages. It then sends what 0, so the visible list is
 * rebuilt from allMessages and refreshed.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.Message;

class RemoveMessageDialogListener implements DialogInterface.OnClickListener {
    final MessageActivity_Ver3 activity;
    private final Message message;

    RemoveMessageDialogListener(MessageActivity_Ver3 activity, Message msg) {
        this.activity = activity;
        message = msg;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.dbHelper.open();
        activity.dbHelper.deleteMessages(message.getSender(), message.getLevel());
        activity.dbHelper.release();
        activity.allMessages.remove(message);
        activity.handler.obtainMessage(0).sendToTarget();
    }
}
