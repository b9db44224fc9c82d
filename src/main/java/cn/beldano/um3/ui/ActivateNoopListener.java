/*
 * Dialog button listener whose click does nothing, so pressing the button only closes the dialog
 * through the platform's default button handling.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

class ActivateNoopListener implements DialogInterface.OnClickListener {
    final ActivateActivity activity; // parent reference

    ActivateNoopListener(ActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing.
    }
}
