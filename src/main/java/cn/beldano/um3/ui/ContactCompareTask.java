/*
 * A one-shot timer task: it starts app3.compareContacts(false) unless a comparison is already
 * running, then cancels itself so the timer does not run it again.
 */
package cn.beldano.um3.ui;

import java.util.TimerTask;

class ContactCompareTask extends TimerTask {
    ContactCompareTask(MessageDetailActivity a) {
        super();
        activity = a;
    }

    @Override
    public void run() {
        if (!activity.app3.isComparingContacts) {
            activity.app3.compareContacts(false);
        }
        cancel();
    }

    private final MessageDetailActivity activity;
}
