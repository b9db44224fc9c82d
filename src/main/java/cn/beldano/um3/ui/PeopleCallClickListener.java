package cn.beldano.um3.ui;

import android.view.View;

/**
 * Delegates dialing entirely to the activity's callNumber.
 */
class PeopleCallClickListener implements View.OnClickListener {
    final CallOnePeopleAllLogActivity activity;

    PeopleCallClickListener(CallOnePeopleAllLogActivity paramCallOnePeopleAllLogActivity) {
        this.activity = paramCallOnePeopleAllLogActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.callNumber();
    }
}
