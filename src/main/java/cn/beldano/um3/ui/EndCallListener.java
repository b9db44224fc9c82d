/*
 * Ends the current call from a dialog. When callState is 0, it first sets the ending text so the
 * screen shows that the call is being ended.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

class EndCallListener implements DialogInterface.OnClickListener {
    final CallEventHandler eventHandler;

    EndCallListener(CallEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.eventHandler.activity.callState == 0)
            this.eventHandler.activity.endingText = "正在结束呼叫...";
        this.eventHandler.activity.endCall(0);
    }
}
