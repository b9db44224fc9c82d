/*
 * Confirm-button handler on the Ver3 screen that deletes the stored messages of the circle whose
 * id is the message's flags. It then removes the entry from allMessages and posts handler message
 * 0, which re-filters by tab, re-sorts and redraws.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.toolKits.Logger;

class DeleteCircleMessageConfirmListener implements DialogInterface.OnClickListener {
    final MessageActivity_Ver3 activity;
    private final Message message;

    DeleteCircleMessageConfirmListener(MessageActivity_Ver3 activity, Message msg) {
        this.activity = activity;
        message = msg;
    }

    public void onClick(DialogInterface dialog, int which) {
        CircleDao dao = new CircleDao(activity.context);
        dao.open();
        CircleBean cb = dao.getCircleById(message.getFlags());
        dao.release();

        // A circle of type 5 is left untouched; any other type, or a circle that CircleDao cannot
        // find, has its messages deleted the same way.
        if (cb != null) {
            Logger.verbose("getCircletype=" + cb.getCircleType());
            if (cb.getCircleType() != 5) {
                Logger.verbose("circle id:" + message.getFlags());
                activity.messageStore.open();
                activity.messageStore.deleteByCircleId(message.getFlags());
                activity.messageStore.release();
                // The entry is removed from allMessages before what 0 is sent, so the re-filter
                // builds the visible list without it.
                activity.allMessages.remove(message);
                activity.handler.obtainMessage(0).sendToTarget();
            }
        } else if (cb == null) {
            activity.messageStore.open();
            activity.messageStore.deleteByCircleId(message.getFlags());
            activity.messageStore.release();
            activity.allMessages.remove(message);
            activity.handler.obtainMessage(0).sendToTarget();
        }
    }
}
