package cn.beldano.um3.ui;

import android.content.DialogInterface;

/**
 * Deletes this number's app logs and reads them again between open() and close(). It then calls deleteCallLogs and gives
 * the queried list to the adapter.
 */
class RefreshListClickListener implements DialogInterface.OnClickListener {
    final CallOnePeopleAllLogActivity activity;

    RefreshListClickListener(CallOnePeopleAllLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.callLogDb.open();
        this.activity.callLogDb.deleteByNumber(this.activity.number);
        this.activity.logs = this.activity.callLogDb.listByNumber(this.activity.number);
        this.activity.callLogDb.close();
        this.activity.deleteCallLogs(this.activity.number);
        this.activity.adapter.records = this.activity.logs;
        this.activity.adapter.notifyDataSetChanged();
    }
}
