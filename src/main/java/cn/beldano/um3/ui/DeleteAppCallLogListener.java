/*
 * Confirm action that deletes the detail screen's entry from the app's call-log database by
 * number, count and offset, then closes CallDetailActivity.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

class DeleteAppCallLogListener implements DialogInterface.OnClickListener {
    final DeleteCallLogClickListener clickListener;

    DeleteAppCallLogListener(DeleteCallLogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.clickListener.activity.callLogDb.deleteRecord(this.clickListener.activity.entry.getPath(), this.clickListener.activity.entry.getCount(), this.clickListener.activity.entry.getOffset());
        this.clickListener.activity.finish();
    }
}
