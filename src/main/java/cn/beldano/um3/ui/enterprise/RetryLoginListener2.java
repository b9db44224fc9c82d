/*
 * Retry button for the version-3 login timeout dialog. It clicks the login button again, so the
 * click listener re-sends the login and arms a new timeout.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

class RetryLoginListener2 implements DialogInterface.OnClickListener {
    final LoginVer3Handler owner;

    RetryLoginListener2(LoginVer3Handler owner) {
        this.owner = owner;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        owner.owner.presenter.loginButton.performClick();
    }
}
