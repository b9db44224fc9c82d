package cn.beldano.um3.ui;

import android.view.View;

/**
 * Shows the popup menu anchored at the clicked view.
 */
class PeopleViewClickListener implements View.OnClickListener {
    final CallOnePeopleAllLogActivity activity;

    PeopleViewClickListener(CallOnePeopleAllLogActivity paramCallOnePeopleAllLogActivity) {
        this.activity = paramCallOnePeopleAllLogActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.popupMenu.show(paramView);
    }
}
