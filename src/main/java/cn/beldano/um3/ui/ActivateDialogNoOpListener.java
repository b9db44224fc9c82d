/*
 * Dialog click listener whose onClick takes no action for any button or dialog passed to it.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

class ActivateDialogNoOpListener implements DialogInterface.OnClickListener {
    final ActivateMainActivity activity;

    ActivateDialogNoOpListener(ActivateMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
