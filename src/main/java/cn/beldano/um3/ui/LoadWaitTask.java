package cn.beldano.um3.ui;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timer task that checks app.hasLoadedUser on each run. Once it is true, the task sends
 * mainHandler a message with arg1 set to 1 and cancels itself, so it signals only once.
 */
class LoadWaitTask extends TimerTask {
    final AddressBookActivity_Ver3 activity;

    LoadWaitTask(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.app.hasLoadedUser) {
            Message msg = activity.mainHandler.obtainMessage();
            msg.arg1 = 1;
            msg.sendToTarget();
            this.cancel();
        }
    }
}
