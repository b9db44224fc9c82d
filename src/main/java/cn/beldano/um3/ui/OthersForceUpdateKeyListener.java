/*
 * Key listener for the force-update dialog that consumes the back key, so the user cannot close
 * the dialog with it.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class OthersForceUpdateKeyListener implements DialogInterface.OnKeyListener {
    final OthersUpdateClickListener parent;

    OthersForceUpdateKeyListener(OthersUpdateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // disallow KEYCODE_BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the back event as handled for both key down and key up, while
            // other keys return false and get default handling.
            return true;
        } else {
            return false;
        }
    }
}
