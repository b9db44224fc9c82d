/*
 * Opens a messaging app to write a text to the detail screen's number, using an ACTION_SENDTO
 * intent with an smsto: URI.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SendSmsClickListener implements View.OnClickListener {
    final CallDetailActivity activity;

    SendSmsClickListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String number = this.activity.number;
        // A null number appears as the text "null" in the URI, because string concatenation prints
        // null that way.
        Uri uri = Uri.parse("smsto:" + number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        this.activity.startActivity(intent);
    }
}
