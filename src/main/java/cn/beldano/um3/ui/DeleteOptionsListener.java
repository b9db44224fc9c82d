/*
 * Handles the two-item delete menu shown for messages whose count is 3000 or more. Item 0 deletes
 * one message from both stores, the same way DeleteConfirmListener does. Item 1 deletes every
 * message under the conversation title. In both cases, any entry whose count is 5000 is also
 * passed, with its info, to deleteUm2Message.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.toolKits.Logger;

class DeleteOptionsListener implements DialogInterface.OnClickListener {
    DeleteOptionsListener(MessageLongClickListener p, MessageDetail d, int i) {
        parent = p;
        detail = d;
        position = i;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // 删除本条
                long timeStamp = detail.getTime();
                String title = detail.getTitle();
                // Each store is opened just before its calls and closed just after them:
                // messageDbHelper first, then messageDao. So in this listener the two are never
                // open at the same time.
                parent.activity.messageDbHelper.open();
                parent.activity.messageDbHelper.deleteMessage(detail.getCount(), detail.getTime());
                parent.activity.reloadList(position);
                Message message = parent.activity.messageDbHelper.getLastMessage(title);
                parent.activity.messageDbHelper.close();
                parent.activity.messageDao.open();
                // The dao entry is rewritten only when its delete removed at least one row and an
                // earlier message still exists.
                if (parent.activity.messageDao.deleteMessage(title, timeStamp) > 0 && message != null) {
                    parent.activity.messageDao.updateMessage(parent.activity.contactName, message.getSender(), message.getExtra(), message.getSize(),
                        message.getCount(), parent.activity.umid, true, 0);
                }
                parent.activity.messageDao.close();

                // Only a 5000-count message gets the extra deleteUm2Message cleanup, using its
                // info.
                if (detail.getCount() == 5000) {
                    parent.activity.deleteUm2Message(detail.getInfo());
                }
                break;
            case 1: // 删除全部记录
                parent.activity.messageDbHelper.open();
                parent.activity.messageDbHelper.deleteAllMessages(detail.getTitle());
                Logger.printToStdout("adapter.messageDetailList.size():"
                    + parent.activity.messageAdapter.details.size());

                // This scan runs over messageAdapter.details before reloadList(0) below. Every
                // shown entry with count 5000 gets deleteUm2Message.
                for (int i = 0; i < parent.activity.messageAdapter.details.size(); i++) {
                    Logger.printToStdout("messageDetail.type():" + detail.getCount());
                    final MessageDetail tempMessageDetail = parent.activity.messageAdapter.details
                            .get(i);
                    if (tempMessageDetail.getCount() == 5000) {
                        parent.activity.deleteUm2Message(tempMessageDetail.getInfo());
                    }
                }

                parent.activity.reloadList(0);
                parent.activity.messageDbHelper.close();
                parent.activity.messageDao.open();
                // Unlike item 0, the delete result is not checked here and no dao entry is
                // rewritten.
                parent.activity.messageDao.deleteMessage(detail.getTitle(), 0);
                parent.activity.messageDao.close();
                break;
            default:
        }
    }

    private final MessageLongClickListener parent;

    private final MessageDetail detail;

    private final int position;
}
