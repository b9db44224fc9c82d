/*
 * Starts a manual reconnect when NetworkUtil reports a non-empty network type. It clears the
 * connection flags, restarts NetCore, shows a fullscreen progress dialog and sends mainHandler an
 * arg1 1 message six seconds later, the same message shape LoadWaitTask sends. Otherwise it only
 * shows a no-network toast.
 */
package cn.beldano.um3.ui;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class SyncClickListener implements View.OnClickListener {
    final AddressBookActivity_Ver3 activity;

    SyncClickListener(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.getNetworkType(activity).equals("")) {
            activity.app.connectionReady = false;
            activity.app.isSendingPending = false;
            NetCore.getInstance().startReconnect();
            activity.progressDialog = new Dialog(
                    activity.context, R.style.Dialog_Fullscreen);
            activity.progressDialog
                    .setContentView(R.layout.fullscreenprogressbar);
            activity.progressDialog.show();
            Message msg = activity.mainHandler.obtainMessage();
            msg.arg1 = 1;
            // The 6000 ms delay is fixed, so mainHandler gets the message after six seconds
            // whether or not the reconnect has finished.
            activity.mainHandler.sendMessageDelayed(msg, 6000);
        } else {
            UiUtils.showShortToast(activity.context,
                    activity.getString(R.string.no_network_prompt));
        }
    }
}
