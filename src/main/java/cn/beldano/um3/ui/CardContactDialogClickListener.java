/*
 * Handles the choice made in the contact dialog of a card shown by PersonalInformationActivity:
 * item 0 places a call and item 1 opens a message. It reads the number and name from the
 * activity's text fields and uses its umid, where 0 marks the contact as not a UM user and so
 * decides whether the in-app call and message paths are used.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.beldano.um3.toolKits.UiUtils;

class CardContactDialogClickListener implements DialogInterface.OnClickListener {
    final PersonalInformationActivity activity;

    CardContactDialogClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        boolean isUmUser = true;
        if (activity.umid == 0) {
            isUmUser = false;
        }
        String mobile = activity.mobileText.getText().toString();
        String name = activity.nameText.getText().toString();
        switch (which) {
            case 0:
                // In-app calling needs both a UM user and loginState 2; otherwise a non-empty
                // number falls back to the system dialer through ACTION_CALL after a long toast,
                // and an empty number does nothing.
                if (isUmUser && activity.app.loginState == 2) {
                    if (mobile != null && mobile.length() > 0) {
                        activity.app.jumpToCall(activity.context, mobile, name, activity.umid, 0);
                        return;
                    }
                    return;
                } else if (mobile != null && mobile.length() > 0) {
                    UiUtils.showLongToast(activity.context, "网络连接失败，自动转为普通电话");
                    activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
                    return;
                } else {
                    return;
                }
            case 1:
                // Messaging has no fallback: a contact with umid 0 only gets a toast.
                if (isUmUser) {
                    activity.app.jumpToMessage(activity.context, mobile, name, activity.umid, 0, "");
                    return;
                } else {
                    UiUtils.showLongToast(activity.context, "对方不是UMcall用户，无法发送消息");
                    return;
                }
            default:
                return;
        }
    }
}
