/*
 * Positive-button listener of the suggested-update dialog that views app.addressLine3 as a URI in
 * a new task, reaching the activity through the parent update listener.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OthersUpdateNowListener implements DialogInterface.OnClickListener {
    final OthersUpdateClickListener parent;

    OthersUpdateNowListener(OthersUpdateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(parent.activity.app.addressLine3));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        parent.activity.startActivity(intent);
    }
}
