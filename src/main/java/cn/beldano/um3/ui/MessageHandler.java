/*
 * UI handler for the message screen: message 0 reloads the circle messages, and message 1
 * refreshes the list adapter once one exists. Other codes go straight to the base handleMessage
 * call.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final MessageActivity activity;

    MessageHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.loadCircleMessages();
                break;
            case 1:
                if (activity.cursorAdapter != null)
                    activity.cursorAdapter.notifyDataSetChanged();// 刷新
                break;
        }
        super.handleMessage(msg);
    }
}
