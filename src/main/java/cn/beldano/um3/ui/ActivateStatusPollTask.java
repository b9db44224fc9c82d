/*
 * Timer task that polls the application's activation flag and, once the flag is set, posts a
 * message with arg1 3 to the activity's handler.
 */
package cn.beldano.um3.ui;

import android.os.Message;

import java.util.TimerTask;

class ActivateStatusPollTask extends TimerTask {
    final ActivateActivity activity; // parent reference

    ActivateStatusPollTask(ActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.app.isActivated) {
            Message msg = activity.handler.obtainMessage();
            msg.arg1 = 3;
            msg.sendToTarget();
            // Cancelling right after sending keeps the timer from posting the same message on
            // later runs.
            cancel();
        }
    }
}
