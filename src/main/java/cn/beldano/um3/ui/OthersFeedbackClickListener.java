/*
 * Click listener that starts FeedBackActivity from the held activity with an explicit intent and
 * no extras.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class OthersFeedbackClickListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersFeedbackClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, FeedBackActivity.class);
        activity.startActivity(it);
    }
}
