/*
 * Logs the user out when the dialog is confirmed. It keeps the bound phone number as a backup,
 * closes the TCP link, and clears and reloads the app settings. It then stops the background
 * service and opens the activation screen in reactivation mode.
 */
package cn.beldano.umlx.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.ui.ActivateMainActivity;

class LogoutDialogListener implements DialogInterface.OnClickListener {
    final LXMultiCardPersonalCard card;

    LogoutDialogListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Strips the "(待验证)" suffix and the bracketed rebind label from the cached number, so only
        // the bare number is kept as the backup.
        String phoneNumber = UMerCache.getInstance().getSelf().getPhoneNumber().replace("(待验证)", "").replace("(" + this.card.getString(R.string.rebind_phonenum) + ")", "");
        this.card.app.phoneNumberBackup = phoneNumber;
        MyApp.instance.closeTcpProtocol.sendCloseTcp();
        this.card.app.clearSettings(this.card.context);
        this.card.app.loadSettings(this.card.context);
        // loginState is reset to 0 only when the service instance exists.
        if(UMService.instance != null) {
            UMService.instance.stopHeartbeat();
            UMService.instance.stopSelf();
            this.card.app.loginState = 0;
        }

        // The same number is also committed synchronously to the UM2config preferences under
        // phoneNumBack.
        SharedPreferences.Editor editor = this.card.context.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
        editor.putString("phoneNumBack", phoneNumber);
        editor.commit();
        Intent intent = new Intent(this.card.context, ActivateMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.card.app.isActivated = false;
        this.card.app.isReactivating = true;
        this.card.startActivity(intent);
        UMerCache.getInstance().getSelf().setStatus(0);
    }
}
