/*
 * Runnable that sets the activity's letterView to GONE; it must run on the UI thread because it
 * changes a view.
 */
package cn.beldano.um3.ui;

import android.view.View;

class InviteHideProgressRunnable implements Runnable {
    final InviteActivity activity;

    InviteHideProgressRunnable(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.letterView.setVisibility(View.GONE);
    }
}
