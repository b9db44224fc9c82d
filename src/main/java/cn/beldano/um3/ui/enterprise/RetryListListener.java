/*
 * Retry button of the list timeout prompt; it reaches the dialog through the handler and requests
 * the enterprise list again.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

class RetryListListener implements DialogInterface.OnClickListener {
    final LoginHandler owner;

    RetryListListener(LoginHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.showProgress();
    }
}
