package cn.beldano.um3.ui.circle;

import android.os.Message;

/**
 * Polling thread for LBS location detection.
 * Sends tick messages every second to check for new location again.
 */
class LbsPollRunnable implements Runnable {

    final Circle_LBS lbs;

    LbsPollRunnable(Circle_LBS lbs) {
        this.lbs = lbs;
    }

    /**
     * Posts one message per second while alive is true. LbsHandler clears alive. An interruption
     * is only logged and the loop continues.
     */
    public void run() {
        while (this.lbs.alive) {
            try {
                Message message = this.lbs.handler.obtainMessage();
                message.what = 0;
                message.sendToTarget();
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
