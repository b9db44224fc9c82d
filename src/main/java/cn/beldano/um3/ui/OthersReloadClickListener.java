package cn.beldano.um3.ui;

import android.view.View;

/**
 * Same effect as the refresh listener: a tap calls activity.openWirelessSettings().
 */
class OthersReloadClickListener implements android.view.View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersReloadClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openWirelessSettings();
    }
}
