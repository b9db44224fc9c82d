/*
 * Back button on the contact introduction screen; a click goes through onBackPressed, so it
 * behaves like the hardware Back key.
 */
package cn.beldano.um3.ui;

import android.view.View;

class IntroductionBackClickListener implements View.OnClickListener {
    final IntroductionActivity activity;

    IntroductionBackClickListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.onBackPressed();
    }
}
