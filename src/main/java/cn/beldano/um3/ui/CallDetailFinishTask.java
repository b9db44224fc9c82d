/*
 * Timer task that ends the detail screen's loading phase by clearing activity.loading. It also
 * stops the ringtone unless a call is in progress.
 */
package cn.beldano.um3.ui;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class CallDetailFinishTask extends TimerTask {
    final CallDetailActivity activity;
    private final int resultCode;

    CallDetailFinishTask(CallDetailActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        Log.i("callDetailActivity", new StringBuilder("number:").append(this.activity.number).append("=").append("callDetailActivity resultCode:").append(this.resultCode).toString());
        this.activity.loading = false;
        // The timer runs off the UI thread, so the button change goes through the handler: arg1 0
        // makes CallDetailHandler swap the edit button image.
        Message msg = this.activity.handler.obtainMessage();
        msg.arg1 = 0;
        msg.sendToTarget();
        if (!this.activity.app.isCalling)
            this.activity.app.stopRingtone();
        // Cancelling stops later runs even if the task was scheduled to repeat.
        cancel();
    }
}
