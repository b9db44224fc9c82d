/*
 * One-shot timer task that starts the app's background load when no user has been loaded yet, then
 * cancels itself either way.
 */
package cn.beldano.um3.ui;

import java.util.TimerTask;

class AddressBookLoadTask extends TimerTask {
    final AddressBookActivity activity;

    @Override
    public void run() {
        if (!activity.app.hasLoadedUser) {
            activity.app.startBackgroundLoad();
        }

        cancel();
    }

    AddressBookLoadTask(AddressBookActivity activity) {
        this.activity = activity;
    }
}
