/*
 * Confirm-button handler on the Ver3 screen that deletes the message's stored rows by sender and
 * level. It then drops the message from allMessages and posts handler message 0, which re-filters
 * by tab, re-sorts and redraws.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.Message;

class RemoveMessageConfirmListener implements DialogInterface.OnClickListener {
    final MessageActivity_Ver3 activity;
    private final Message message;

    RemoveMessageConfirmListener(MessageActivity_Ver3 activity, Message msg) {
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
