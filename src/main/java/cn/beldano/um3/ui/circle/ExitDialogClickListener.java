/*
 * Dialog button handler that calls finish() on the member field of its AdminMemberAddListener
 * owner, whichever button was pressed.
 */
package cn.beldano.um3.ui.circle;

import android.content.DialogInterface;

/**
 * Dialog button listener that finishes the owning activity.
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final AdminMemberAddListener owner;

    ExitDialogClickListener(AdminMemberAddListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.member.finish();
    }
}
