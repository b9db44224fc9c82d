/*
 * Replaces the loading dialog with a fresh countdown dialog, shows it and starts a new search; on
 * timeout the empty view is shown.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

import cn.beldano.um3.ui.view.CountdownDialog;

/**
 * Shows a countdown dialog and restarts the search.
 */
class LbsRefreshClickListener implements View.OnClickListener {

    final Circle_LBS lbs;

    LbsRefreshClickListener(Circle_LBS lbs) {
        this.lbs = lbs;
    }

    public void onClick(View v) {
        this.lbs.loadingDialog = new CountdownDialog(this.lbs.context);
        this.lbs.loadingDialog.setCountdown(15);
        // The tip text depends on lbsType: 2 gets one tip and any other type gets the other.
        if (this.lbs.lbsType == 2) {
            this.lbs.loadingDialog.setTips("重新检索附近的人...");
        } else {
            this.lbs.loadingDialog.setTips("重新检索可能认识的人...");
        }
        this.lbs.loadingDialog.setTimeoutListener(new LbsRefreshCallback(this));
        this.lbs.loadingDialog.show();
        this.lbs.listView.setVisibility(View.VISIBLE);
        this.lbs.startSearch();
    }
}
