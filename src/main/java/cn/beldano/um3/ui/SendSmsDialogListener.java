/*
 * Opens the messaging app with the conversation's static number as "address" and, as "sms_body",
 * the text captured when the dialog was built. It runs when the user confirms the offline prompt
 * from SendClickListener, and that listener's activity starts the intent.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SendSmsDialogListener implements DialogInterface.OnClickListener {
    SendSmsDialogListener(SendClickListener p, String text) {
        parent = p;
        this.text = text;
    }

    public void onClick(DialogInterface dialog, int which) {
        Uri smsToUri = Uri.parse("tel:" + MessageDetailActivity.number);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("address", MessageDetailActivity.number);
        intent.putExtra("sms_body", text);

        intent.setType("vnd.android-dir/mms-sms");
        parent.activity.startActivity(intent);
    }

    private final SendClickListener parent;

    private final String text;
}
