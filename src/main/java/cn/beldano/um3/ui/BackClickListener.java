/*
 * Sends a click on the detail screen's back control to onBackPressed, so the control acts like the
 * hardware back key.
 */
package cn.beldano.um3.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CallDetailActivity activity;

    BackClickListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
