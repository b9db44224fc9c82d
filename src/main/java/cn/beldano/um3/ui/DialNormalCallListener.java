/*
 * Switches a call in progress to an ordinary phone call. It dials peerNumber with ACTION_CALL,
 * sets the ending text shown to the user and ends the in-app call with endCall(0).
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialNormalCallListener implements DialogInterface.OnClickListener {
    final CallEventHandler eventHandler;

    DialNormalCallListener(CallEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(new StringBuilder("tel:").append(this.eventHandler.activity.peerNumber).toString());
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        this.eventHandler.activity.startActivity(intent);
        this.eventHandler.activity.endingText = "正在转为普通通话";
        this.eventHandler.activity.endCall(0);
    }
}
