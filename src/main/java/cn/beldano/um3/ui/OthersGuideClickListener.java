/*
 * Click listener that starts GuidePageActivity from the held activity with an explicit intent and
 * no extras.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class OthersGuideClickListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersGuideClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, GuidePageActivity.class);
        activity.startActivity(i);
    }
}
