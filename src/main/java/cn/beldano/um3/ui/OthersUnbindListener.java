/*
 * Dialog listener that unbinds the phone number. It records the current number and UM id as
 * backups, closes the TCP link, resets the settings, stops the service if it is running, and opens
 * the activation screen in reactivation mode.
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

class OthersUnbindListener implements DialogInterface.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersUnbindListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 获得要解绑的电话号码
        activity.app.phoneNumberBackup = UMerCache.getInstance().getSelf().getPhoneNum().replace(
                "(" + activity.getString(R.string.rebind_phonenum) + ")", "");
        // The two backups differ: phoneNumberBackup strips the rebind string resource in
        // parentheses, while phoneNumBack strips the literal (待验证) marker.
        String phoneNumBack = UMerCache.getInstance().getSelf().getPhoneNum().replace("(待验证)", "");
        int umidBack = UMerCache.getInstance().getSelf().getUmId();

        // The number and UM id are read from UMerCache before the close and the settings reset
        // that follow.
        MyApp.instance.closeTcpProtocol.sendCloseTcp();
        activity.app.clearSettings(activity);
        activity.app.loadSettings(activity);

        // 如果正常登录着，则停服务
        if (UMService.instance != null) {
            UMService.instance.stopHeartbeat();
            UMService.instance.stopSelf();
            activity.app.loginState = 0;
        }

        // 保存phoneNumBack和UMidBack到本地配置文件
        SharedPreferences.Editor cfgEditor = activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
        // These keys are written after clearSettings and loadSettings, so they are set whatever
        // those calls did to the stored config.
        cfgEditor.putString("phoneNumBack", phoneNumBack);
        cfgEditor.putInt("UMidBack", umidBack);
        cfgEditor.commit();

        // 初始化标志位并跳入激活界面
        Intent intent = new Intent(activity, ActivateMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.app.isActivated = false;
        activity.app.isReactivating = true;
        activity.startActivity(intent);

        // The cached user's status is reset to 0 only after the activation screen has been
        // started.
        UMerCache.getInstance().getSelf().setStatus(0);
    }
}
