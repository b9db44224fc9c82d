/*
 * InviteSendClickListener posts this with a one-second delay; when it runs, it calls the invite
 * activity's goBack().
 */
package cn.beldano.um3.ui;

class InviteDelayedFinishRunnable implements Runnable {
    final InviteSendClickListener    outer;

    InviteDelayedFinishRunnable(InviteSendClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.activity.goBack();
    }
}
