/*
 * Handles status updates for MessageDetailActivity, keyed on msg.arg1 rather than msg.what. arg1 1
 * refreshes the list, while 2 or any other value does nothing.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

class StatusHandler extends Handler {
    StatusHandler(MessageDetailActivity a) {
        super();
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.arg1) {
            case 1: // 刷新
                activity.refreshList();
                break;
            case 2:
                break;
            default:
        }
    }

    private final MessageDetailActivity activity;
}
