/*
 * Dial tab button. From another tab it switches to tab 1, clears the shared collapsed flag and
 * shows the dial pad. When tab 1 is already current, it shows the pad if collapsed is set and
 * hides it otherwise.
 */
package cn.beldano.um3.ui;

import android.util.Log;
import android.view.View;

class MainDialClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainDialClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.currentTab != 1) {
            activity.switchTab(1);
            MainActivity.collapsed = false;
            Calllog_DialActivity.setDialPadVisible(true);
            Log.v("Main", "out dialIsDismiss1=" + MainActivity.collapsed);
        } else {
            // collapsed is static on MainActivity, so its value is shared across instances.
            if (MainActivity.collapsed) {
                Calllog_DialActivity.setDialPadVisible(true);
            }
            else
                Calllog_DialActivity.setDialPadVisible(false);

            Log.v("Main", "in dialIsDismiss1=" + MainActivity.collapsed);
        }
    }

}
