package cn.beldano.um3.ui;

import cn.beldano.um3.toolKits.Logger;

class DataLoadRunnable implements Runnable {
    final MessageActivity_Ver3 activity;

    DataLoadRunnable(MessageActivity_Ver3 activity) {
        this.activity = activity;
    }

    /**
     * Run by handler case 3 on the UI thread, where the list is read and changed. pendingRefresh
     * stays false while loading, so handler case 3 does not start a second load of a non-empty
     * list.
     */
    public void run() {
        Logger.printToStdout("dataThread run");
        activity.pendingRefresh = false;
        activity.reloadMessages();
        activity.pendingRefresh = true;
        MessageActivity_Ver3.needsRefresh = false;
    }
}
