package cn.beldano.um3.ui;

import android.os.Message;

/**
 * Background timeline: the banner appears after 500 ms and hides 2000 ms later, 2.5 s after the
 * start.
 */
class InviteAnimationRunnable implements Runnable {
    final InviteActivity activity;

    InviteAnimationRunnable(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            Message message1 = activity.uiHandler.obtainMessage();
            message1.what = 0;
            message1.sendToTarget();
            Thread.sleep(2000);
            Message message2 = activity.uiHandler.obtainMessage();
            message2.what = 1;
            message2.sendToTarget();
        } catch (Exception e) {
            return;
        }
    }
}
