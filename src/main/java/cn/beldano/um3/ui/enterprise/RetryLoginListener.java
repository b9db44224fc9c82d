/*
 * Retry button of the login timeout prompt; it reaches the dialog through the handler and
 * simulates a tap on the login button.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

class RetryLoginListener implements DialogInterface.OnClickListener {
    final LoginHandler owner;

    RetryLoginListener(LoginHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.loginViews.loginButton.performClick();
    }
}
