/*
 * Cancels the pending login timeout (3) and list timeout (4) messages when the progress dialog
 * closes, so no timeout prompt follows an error or a success.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    final EnterpriseLoginDialog owner;

    LoginDismissListener(EnterpriseLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 取消登录超时与列表超时提示
        owner.handler.removeMessages(3);
        owner.handler.removeMessages(4);
    }
}
