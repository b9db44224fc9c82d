/*
 * Click handler on the invite screen that calls the activity's goBack().
 */
package cn.beldano.um3.ui;

import android.view.View;

class InviteClickListener implements View.OnClickListener {
    final InviteActivity activity;

    InviteClickListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
