/*
 * Handles a click on the activation dialog by sending the user to the home screen and then
 * shutting the network layer down, whichever button was pressed; the stored activity is not
 * consulted.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

 class ActivateDialogClickListener implements DialogInterface.OnClickListener{

    final ActivateActivity activity;

    ActivateDialogClickListener(final ActivateActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        UiUtils.goHome();
        NetworkUtil.shutdown();
    }
}
