/*
 * Each time the dialog is shown, it registers its callbacks again and requests the enterprise
 * list, showing again any earlier progress dialog.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

class LoginShowListener implements DialogInterface.OnShowListener {
    final EnterpriseLoginDialog owner;

    LoginShowListener(EnterpriseLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        owner.registerListeners();
        owner.showProgress();
    }
}
