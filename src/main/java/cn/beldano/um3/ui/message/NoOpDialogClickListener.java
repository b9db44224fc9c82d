/*
 * Dialog button listener that does nothing when clicked. The AlertDialog still closes itself after
 * the button is pressed.
 */
package cn.beldano.um3.ui.message;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final TestMenuItemClickListener parentListener;

    NoOpDialogClickListener(TestMenuItemClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
    }
}
