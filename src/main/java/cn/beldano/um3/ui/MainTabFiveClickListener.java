/*
 * Switches MainActivity to tab 5 only when another tab is current, so a repeat click on tab 5
 * calls nothing.
 */
package cn.beldano.um3.ui;

import android.view.View;

class MainTabFiveClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabFiveClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentTab != 5)
            activity.switchTab(5);
    }
}
