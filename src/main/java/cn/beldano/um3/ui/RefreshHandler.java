/*
 * Handles refresh requests keyed on msg.arg1, not msg.what. Code 1 dismisses the progress dialog,
 * code 2 notifies both adapters, and code 3 rebuilds the normal contact data and rebinds the list.
 * Every message, including unknown codes, ends by scheduling a contact reload.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.Logger;

class RefreshHandler extends Handler {
    final AddressBookActivity_Ver3 activity;

    RefreshHandler(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Logger.printToStdout("=================refreshHandler msg.arg1:" + msg.arg1);
        switch (msg.arg1) {
            case 1:
                activity.progressDialog.dismiss();
                break;
            case 2: // refresh list
                // staffAdapter is static on the activity and either adapter may not exist yet, so
                // each is null-checked.
                if (AddressBookActivity_Ver3.staffAdapter != null) {
                    AddressBookActivity_Ver3.staffAdapter.notifyDataSetChanged();
                }
                if (activity.groupAdapter != null) {
                    activity.groupAdapter.notifyDataSetChanged();
                }
                break;
            case 3: // refresh list
                activity.buildNormalData();
                activity.contactsList.setAdapter(AddressBookActivity_Ver3.staffAdapter);
                activity.showContactList(!activity.isEnterprise);
                // isBusy is cleared only after the rebuilt data is bound and shown.
                activity.isBusy = false;
                break;
        }
        // This runs for every arg1, so every message here causes another reload to be scheduled.
        activity.scheduleContactReload();
    }
}
