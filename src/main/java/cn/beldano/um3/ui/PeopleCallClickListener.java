/*
 * Forwards a click on the call control of CallOnePeopleAllLogActivity to that activity's
 * callNumber method.
 */
package cn.beldano.um3.ui;

import android.view.View;

class PeopleCallClickListener implements View.OnClickListener {
    final CallOnePeopleAllLogActivity activity;

    PeopleCallClickListener(CallOnePeopleAllLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.callNumber();
    }
}
