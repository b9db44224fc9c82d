/*
 * Confirms rebinding the phone number: it keeps the current self number and umid, closes the TCP
 * link, clears and reloads settings, stops the running UMService, and opens ActivateMainActivity
 * in a new task with the app marked as not activated and reactivating.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.service.UMService;

class RebindPhoneDialogClickListener implements DialogInterface.OnClickListener {
    final PersonalInformationActivity activity;

    RebindPhoneDialogClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Two copies of the number are kept: the app field strips the rebind marker from the
        // string resource, while the one saved as phoneNumBack strips the pending-verification
        // marker.
        activity.app.phoneNumberBackup = UMerCache.getInstance().getSelf().getNumber().replace("(" + activity.getString(R.string.rebind_phonenum) + ")", "");
        String phoneNumber = UMerCache.getInstance().getSelf().getNumber().replace("(待验证)", "");
        int umid = UMerCache.getInstance().getSelf().getUmid();
        MyApp.instance.closeTcpProtocol.sendCloseTcp();
        activity.app.clearSettings(activity);
        activity.app.loadSettings(activity);
        // loginState drops to 0 only when a service instance existed.
        if (UMService.instance != null) {
            UMService.instance.stopHeartbeat();
            UMService.instance.stopSelf();
            activity.app.loginState = 0;
        }
        SharedPreferences.Editor edit = activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
        // Written with commit() so the values reach storage before the activation screen starts.
        edit.putString("phoneNumBack", phoneNumber);
        edit.putInt("UMidBack", umid);
        edit.commit();
        Intent intent = new Intent(activity, ActivateMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.app.isActivated = false;
        activity.app.isReactivating = true;
        activity.startActivity(intent);
        UMerCache.getInstance().getSelf().setStatus(0);
    }
}
