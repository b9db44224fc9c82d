package cn.beldano.um3.ui;

import android.view.View;

/**
 * Back button; goes through the same onBackPressed path as the system back key.
 */
class PeopleBackClickListener implements View.OnClickListener {
    final CallOnePeopleAllLogActivity activity;

    PeopleBackClickListener(CallOnePeopleAllLogActivity paramCallOnePeopleAllLogActivity) {
        this.activity = paramCallOnePeopleAllLogActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.onBackPressed();
    }
}
