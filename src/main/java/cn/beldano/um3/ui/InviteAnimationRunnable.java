/*
 * Background timer for the invite panel: after 500 ms it sends message 0 (show) to the activity's
 * uiHandler, and 2000 ms later it sends message 1 (hide).
 */
package cn.beldano.um3.ui;

import android.os.Message;

class InviteAnimationRunnable implements Runnable {
    final InviteActivity activity;

    InviteAnimationRunnable(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            Message showMsg = activity.uiHandler.obtainMessage();
            showMsg.what = 0;
            showMsg.sendToTarget();
            Thread.sleep(2000);
            Message hideMsg = activity.uiHandler.obtainMessage();
            hideMsg.what = 1;
            hideMsg.sendToTarget();
        } catch (Exception e) {
            return;
        }
    }
}
