/*
 * Sends a click on the back control of CallOnePeopleAllLogActivity to onBackPressed, so it acts
 * like the hardware back key.
 */
package cn.beldano.um3.ui;

import android.view.View;

class PeopleBackClickListener implements View.OnClickListener {
    final CallOnePeopleAllLogActivity activity;

    PeopleBackClickListener(CallOnePeopleAllLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
