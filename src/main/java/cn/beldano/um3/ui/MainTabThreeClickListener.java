/*
 * Calls switchTab(3) only when another tab is current, so a repeat click on the circle tab does
 * nothing at all.
 */
package cn.beldano.um3.ui;

import android.view.View;

/**
 * The circle tab button: shows tab 3.
 */
class MainTabThreeClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabThreeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentTab != 3)
            activity.switchTab(3);
    }
}
