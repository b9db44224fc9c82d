package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.beldano.um3.toolKits.UiUtils;

class CardContactDialogClickListener implements DialogInterface.OnClickListener {
    final PersonalInformationActivity activity;

    CardContactDialogClickListener(PersonalInformationActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        boolean z = true;
        if (activity.umid == 0) {
            z = false;
        }
        String charSequence = activity.mobileText.getText().toString();
        String charSequence2 = activity.nameText.getText().toString();
        switch (i) {
            case 0:
                if (z && activity.app.loginState == 2) {
                    if (charSequence != null && charSequence.length() > 0) {
                        activity.app.jumpToCall(activity.context, charSequence, charSequence2, activity.umid, 0);
                        return;
                    }
                    return;
                } else if (charSequence != null && charSequence.length() > 0) {
                    UiUtils.showLongToast(activity.context, "网络连接失败，自动转为普通电话");
                    activity.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + charSequence)));
                    return;
                } else {
                    return;
                }
            case 1:
                if (z) {
                    activity.app.jumpToMessage(activity.context, charSequence, charSequence2, activity.umid, 0, "");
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
