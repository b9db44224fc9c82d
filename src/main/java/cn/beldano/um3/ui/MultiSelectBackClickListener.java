/*
 * Back button for the multi-select people screen; a click behaves like pressing the system back
 * key.
 */
package cn.beldano.um3.ui;

import android.view.View;

class MultiSelectBackClickListener implements View.OnClickListener {
    final MutilSelectPeopleActivity activity;

    MultiSelectBackClickListener(MutilSelectPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
