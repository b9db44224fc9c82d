/*
 * Runs the delayed search filtering and picks the list by msg.what: 0 filters the static
 * staffAdapter, and 1 filters the enterprise adapter when one exists. These codes match the
 * currentTab values that SearchTextWatcher queues on letterHandler.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

class FilterResultHandler extends Handler {
    final AddressBookActivity_Ver3 activity;

    FilterResultHandler(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // searchKeyword and loadFlag are set by SearchTextWatcher before this message is
                // queued.
                AddressBookActivity_Ver3.staffAdapter.startSearch(activity.searchKeyword, activity.loadFlag);
                break;
            case 1:
                // The enterprise adapter may not exist yet, so code 1 then does nothing.
                if (activity.enterpriseAdapter != null) {
                    activity.enterpriseAdapter.filter(activity.searchKeyword, activity.loadFlag);
                }
                break;
        }

        // Handler's own handleMessage does nothing, so this call adds no behaviour.
        super.handleMessage(msg);
    }
}
