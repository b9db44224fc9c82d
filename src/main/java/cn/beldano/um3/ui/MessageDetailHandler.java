/*
 * Handler for MessageDetailActivity. What 0 flushes FileUtil, marks unread messages, refreshes the
 * list and records the adapter's item count; other codes are ignored.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.FileUtil;

class MessageDetailHandler extends Handler {
    final MessageDetailActivity activity;

    MessageDetailHandler(MessageDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            FileUtil.flush();
            activity.markUnreadMessages();
            activity.refreshList();
            // The count keeps its old value while no adapter exists.
            if (activity.messageAdapter != null)
                activity.messageCount = activity.messageAdapter.getCount();
            break;
        }
    }
}
