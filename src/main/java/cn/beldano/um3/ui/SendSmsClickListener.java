package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the SMS composer addressed to the shown number through an "smsto:" URI. Nothing is sent
 * until the user sends it.
 */
class SendSmsClickListener implements View.OnClickListener {
    final CallDetailActivity activity;

    SendSmsClickListener(CallDetailActivity paramCallDetailActivity) {
        this.activity = paramCallDetailActivity;
    }

    @Override
    public void onClick(View paramView) {
        String str1 = this.activity.number;
        String str2 = new StringBuilder("smsto:").append(str1).toString();
        Uri localUri = Uri.parse(str2);
        Intent localIntent = new Intent("android.intent.action.SENDTO", localUri);
        this.activity.startActivity(localIntent);
    }
}
