/*
 * Positive-button listener of the force-update dialog that opens app.addressLine3, parsed as a
 * URI, with an ACTION_VIEW intent.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OthersForceUpdateListener implements DialogInterface.OnClickListener {
    final OthersUpdateClickListener parent;

    OthersForceUpdateListener(OthersUpdateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity and the app fields are reached through the parent update click listener.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(parent.activity.app.addressLine3));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        parent.activity.startActivity(intent);
    }
}
