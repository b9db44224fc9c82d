/*
 * Background loop that posts a what=-1 message to WebMapActivity's handler about once a second
 * while autoLocate stays true. MapHandler's what=-1 case clears autoLocate, which ends the loop.
 */
package cn.beldano.um3.ui.message;

import android.os.Message;

class LocationPollRunnable implements Runnable {
    final WebMapActivity activity;

    LocationPollRunnable(WebMapActivity webMapActivity) {
        this.activity = webMapActivity;
    }

    public void run() {
        while (this.activity.autoLocate) {
            try {
                Message msg = this.activity.handler.obtainMessage();
                msg.what = -1;
                msg.sendToTarget();
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
