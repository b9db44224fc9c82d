/*
 * Handler for the message detail screen. Message 0 clears FileUtil's cache, resets unsent
 * messages, rebuilds the list and records the adapter's row count in messageCount. Any other code
 * is ignored.
 */
package cn.beldano.umlx.ui;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.FileUtil;

class MessageHandler extends Handler {
    final LXMultiMessageDetail detail;

    MessageHandler(LXMultiMessageDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                FileUtil.clearCache();
                detail
                        .resetUnsentStatus();
                detail
                        .initList();
                // messageCount keeps its old value when initList leaves no adapter.
                if (detail.adapter != null) {
                    detail.messageCount = detail.adapter
                            .getCount();
                }
                break;
            default:
                break;
        }
    }
}
