/*
 * Retry button for the version-4 login timeout dialog. It closes the dialog and then clicks the
 * login button again, which re-sends the login and arms a new timeout.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

class RetryDismissListener implements DialogInterface.OnClickListener {

    final LoginVer4Handler owner;

    RetryDismissListener(LoginVer4Handler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.presenter.loginButton.performClick();
    }
}
