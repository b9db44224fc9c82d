/*
 * Switches MainActivity to tab 2 only when another tab is current, so a repeat click on tab 2
 * calls nothing.
 */
package cn.beldano.um3.ui;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentTab != 2)
            activity.switchTab(2);
    }
}
