package cn.beldano.um3.ui;

import android.view.View;

/**
 * Opens the system's wireless settings through the activity whenever the bound view is tapped.
 */
class OthersRefreshClickListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersRefreshClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openWirelessSettings();
    }
}
