/*
 * Click listener that starts HelpActivity from the held activity with an explicit intent and no
 * extras.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class OthersHelpClickListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersHelpClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, HelpActivity.class);
        activity.startActivity(it);
    }
}
