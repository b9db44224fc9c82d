/*
 * Carries out the four-item menu for long-pressed messages with counts 1, 2, 4, 6 and 8: copy,
 * delete one, delete all, and send as SMS. Deletions touch two stores in turn: messageDbHelper
 * holds the message rows and messageDao holds an entry per title. Each store is opened and closed
 * around its own calls. Unlike DeleteOptionsListener, this listener also keeps
 * activity.messageCount in step with the deletions.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.MessageListUtils;

class MessageItemDialogListener implements DialogInterface.OnClickListener {
    MessageItemDialogListener(MessageLongClickListener p, MessageDetail d, int i) {
        parent = p;
        detail = d;
        position = i;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // 复制
                // getUrl supplies the text that is copied here and sent as the SMS body below.
                parent.activity.clipboardManager.setText(detail.getUrl());
                break;
            case 1: // 删除本条
                long timeStamp = detail.getTime();
                String title = detail.getTitle();

                parent.activity.messageDbHelper.open();
                parent.activity.messageDbHelper.deleteMessage(detail.getCount(), detail.getTime());
                parent.activity.reloadList(position);
                // The newest remaining message has to be read after the delete and before the
                // helper closes, so the dao entry can be rewritten from it.
                Message message = parent.activity.messageDbHelper.getLastMessage(title);
                parent.activity.messageDbHelper.close();

                parent.activity.messageDao.open();
                if (parent.activity.messageDao.deleteMessage(title, timeStamp) > 0) {
                    // messageCount drops by one only when messageDao removed at least one row; if
                    // no row matched, the count is left as it was.
                    parent.activity.messageCount--;
                    if (message != null) {
                        parent.activity.messageDao.updateMessage(parent.activity.contactName, message.getSender(), message.getExtra(), message.getSize(),
                                message.getCount(), parent.activity.umid, true, 0);
                    }
                }
                parent.activity.messageDao.close();
                break;
            case 2: // 删除全部记录
                parent.activity.messageDbHelper.open();
                parent.activity.messageDbHelper.deleteAllMessages(detail.getTitle());
                parent.activity.reloadList(0);
                parent.activity.messageDbHelper.close();

                parent.activity.messageDao.open();
                parent.activity.messageDao.deleteMessage(detail.getTitle(), 0);
                parent.activity.messageDao.close();

                // After everything is deleted, the count is reset to 0. For a positive umid, that
                // umid is also removed through a new MessageListUtils; umid 0 or below skips this
                // step.
                parent.activity.messageCount = 0;
                Logger.printToStdout("delete all umid:" + parent.activity.umid);
                if (parent.activity.umid > 0) {
                    MessageListUtils messageLists = new MessageListUtils();
                    messageLists.removeMessage(parent.activity.umid);
                }
                break;
            case 3: // 发送短信
                Uri smsToUri = Uri.parse("tel:" + MessageDetailActivity.number);
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
                // The static number goes in "address" and the message text in "sms_body" for the
                // messaging app.
                intent.putExtra("address", MessageDetailActivity.number);
                intent.putExtra("sms_body", detail.getUrl());

                intent.setType("vnd.android-dir/mms-sms");
                parent.activity.startActivity(intent);
            default:
        }
    }

    private final MessageLongClickListener parent;

    private final MessageDetail detail;

    private final int position;
}
