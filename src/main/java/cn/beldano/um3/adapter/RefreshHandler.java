/*
 * Refreshes the owning ContactAdapter: message 0 calls notifyDataSetChanged, and any other what
 * code is ignored.
 */
package cn.beldano.um3.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final ContactAdapter adapter;

    RefreshHandler(final ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
