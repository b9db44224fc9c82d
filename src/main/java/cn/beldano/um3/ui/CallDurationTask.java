/*
 * Timer task that adds one second to CallActivity.durationMs on each run and posts a message with
 * arg1 11 to the activity's handler.
 */
package cn.beldano.um3.ui;

import android.os.Looper;
import android.os.Message;

import java.util.TimerTask;

class CallDurationTask extends TimerTask {
    final CallActivity activity;

    CallDurationTask(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A Handler needs a Looper on its thread, so this timer thread prepares one before
        // initHandler creates the handler.
        if (this.activity.handler == null) {
            if (Looper.myLooper() == null)
                Looper.prepare();
            this.activity.initHandler();
        }
        // Example: 5000 becomes 6000 after one run.
        this.activity.durationMs = this.activity.durationMs + 1000;
        Message msg = this.activity.handler.obtainMessage();
        msg.arg1 = 11;
        msg.sendToTarget();
    }
}
