/*
 * Confirms deletion of a single card message chosen from a long press. The row is deleted through
 * messageDbHelper and the list is reloaded at its position. The newest remaining message for the
 * same title is read before the helper closes. If messageDao then removes its entry for that title
 * and time, the entry is rewritten from that newest message.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.MessageDetail;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    DeleteConfirmListener(MessageLongClickListener p, MessageDetail d, int i) {
        parent = p;
        detail = d;
        position = i;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Time and title are captured first because the messageDao delete later matches its row by
        // these two values.
        long timeStamp = detail.getTime();
        String title = detail.getTitle();

        parent.activity.messageDbHelper.open();
        parent.activity.messageDbHelper.deleteMessage(detail.getCount(), detail.getTime());
        parent.activity.reloadList(position);
        Message message = parent.activity.messageDbHelper.getLastMessage(title);
        parent.activity.messageDbHelper.close();

        parent.activity.messageDao.open();
        if (parent.activity.messageDao.deleteMessage(title, timeStamp) > 0) {

            if (message != null) {
                parent.activity.messageDao.updateMessage(parent.activity.contactName, message.getSender(), message.getExtra(), message.getSize(),
                        message.getCount(), parent.activity.umid, true, 0);
            }
        }
        parent.activity.messageDao.close();
    }

    private final MessageLongClickListener parent;

    private final MessageDetail detail;

    private final int position;
}
