/*
 * Click listener that starts UmRecommend from the held activity with an explicit intent and no
 * extras.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class OthersRecommendClickListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersRecommendClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, UmRecommend.class);
        activity.startActivity(it);
    }
}
