package cn.beldano.um3.ui;

import android.content.DialogInterface;

/**
 * Queries this number's logs between open() and close(). It then calls deleteCallLogs and gives
 * the queried list to the adapter.
 */
class RefreshListClickListener implements DialogInterface.OnClickListener {
    final CallOnePeopleAllLogActivity activity;

    RefreshListClickListener(CallOnePeopleAllLogActivity paramCallOnePeopleAllLogActivity) {
        this.activity = paramCallOnePeopleAllLogActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        CallOnePeopleAllLogActivity localCallOnePeopleAllLogActivity = this.activity;
        String str1 = this.activity.number;
        localCallOnePeopleAllLogActivity.callLogDb.open();
        localCallOnePeopleAllLogActivity.callLogDb.prepareQuery(str1);
        this.activity.logs = this.activity.callLogDb.queryLogs(this.activity.number);
        this.activity.callLogDb.close();
        this.activity.deleteCallLogs(this.activity.number);
        this.activity.adapter.records = this.activity.logs;
        this.activity.adapter.notifyDataSetChanged();
    }
}
