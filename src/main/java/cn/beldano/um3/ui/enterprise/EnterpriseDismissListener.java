/*
 * Detaches the dialog's data bus, protocol and HTTP listeners whenever it is dismissed, whether by
 * a button, by cancel or by an outside touch.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

class EnterpriseDismissListener implements DialogInterface.OnDismissListener {
    final EnterpriseLoginDialog owner;

    EnterpriseDismissListener(EnterpriseLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.unregisterListeners();
    }
}
