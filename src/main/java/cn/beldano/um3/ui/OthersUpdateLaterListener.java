/*
 * Negative-button listener of the suggested-update dialog that does nothing, so the dialog closes
 * without an update being started.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

class OthersUpdateLaterListener implements DialogInterface.OnClickListener {
    final OthersUpdateClickListener parent;

    OthersUpdateLaterListener(OthersUpdateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // null op
    }
}
