/*
 * Switches MainActivity to tab 4 only when another tab is current, so a repeat click on tab 4
 * calls nothing.
 */
package cn.beldano.um3.ui;

import android.view.View;

class MainTabFourClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabFourClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentTab != 4)
            activity.switchTab(4);
    }
}
