/*
 * Finishes activation on an ActivateActivity once the selected host and port match the active
 * server. It ends the wait, starts background loading if needed and notifies the activity, then
 * makes sure the UM service runs and sets its network status to 2.
 */
package cn.beldano.um3.ui;

import android.content.Intent;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.service.UMService;

class ActivateStartRunnable implements Runnable {
    final ActivateActivity activity;

    ActivateStartRunnable(ActivateActivity example) {
        this.activity = example;
    }

    @Override
    public void run() {
        // hostIndex is taken modulo 3 so both arrays are read at 0..2; for example, hostIndex 4
        // compares entry 1 of each.
        if ((this.activity.myApp.hostList[MyApp.instance.hostIndex % 3]
                .equals(this.activity.myApp.activeHosts[MyApp.instance.hostIndex % 3]))
                && (this.activity.myApp.port == this.activity.myApp.serverPort)) {
            // Acts only while this activity is the current one.
            if (MyApp.currentActivity == this.activity) {
                this.activity.waiting = false;
                if (!MyApp.instance.isBackgroundLoadStarted)
                    this.activity.myApp.startBackgroundLoad();
                this.activity.onActivated();
                if (UMService.instance == null) {
                    Intent intent = new Intent(this.activity, UMService.class);
                    this.activity.startService(intent);
                }
                // Any exception from this call is swallowed, so the run still completes.
                try {
                    UMService.instance.setNetworkStatus(2);
                } catch (Exception e) {
                }
            }
        }
    }
}
