/*
 * Click handler on the Others page that opens the invite screen, InviteActivity, with no extras.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class OthersInviteClickListener implements View.OnClickListener {
    final OthersActivity activity;

    OthersInviteClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InviteActivity.class);
        activity.startActivity(intent);
    }
}
