/*
 * Runs off the UI thread and waits for the app login while an enterprise login is active. It
 * checks every two seconds and stops early if activity.lock is already set. Then it schedules
 * handler message 7 to send the organisation update.
 */
package cn.beldano.um3.ui;

import cn.beldano.um3.toolKits.Logger;

class LoginPollTask implements Runnable {
    final AddressBookActivity_Ver3 activity;

    LoginPollTask(AddressBookActivity_Ver3 atv) {
        this.activity = atv;
    }

    public void run() {
        try {
            if (activity.app.enterpriseLoggedIn) {
                while (true) {
                    // A poll that is already running sets lock on success, so any later poll exits
                    // here right away.
                    if (activity.lock) {
                        break;
                    }

                    Logger.info("sendRequest loop in ");
                    if (activity.app.isLoggedIn()) {
                        Logger.info("app is login.");
                        // Setting lock claims the login event; AddressBookHandler2 clears it again
                        // on code 2.
                        activity.lock = true;
                        break;
                    }

                    Logger.info("app isn't login." + "login flag:" + activity.app.loggedIn + ",status:" + activity.app.loginState);
                    Thread.sleep(2000L);
                }

                // Removing first leaves at most one pending code 7, even when several polls finish
                // close together.
                activity.addressHandler.removeMessages(7);
                activity.addressHandler.sendEmptyMessageDelayed(7, 5000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
