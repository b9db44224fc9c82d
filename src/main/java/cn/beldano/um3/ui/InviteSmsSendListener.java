/*
 * From a call dialog, sends the invite text to the peer's number and then ends the call.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.NetworkUtil;

class InviteSmsSendListener implements DialogInterface.OnClickListener {
    final CallEventHandler eventHandler;

    InviteSmsSendListener(CallEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String peerNumber = this.eventHandler.activity.peerNumber;
        String defaultName = this.eventHandler.activity.getString(R.string.default_name);
        String userName = this.eventHandler.activity.app.userName;
        if ((userName != null) && (!this.eventHandler.activity.app.userName.equals(""))) {
            userName = this.eventHandler.activity.app.userName;
        }
        NetworkUtil.sendSms(peerNumber, this.eventHandler.activity.getString(R.string.invite_sms));
        // As in EndCallListener, the ending text is set only when callState is 0.
        if (this.eventHandler.activity.callState == 0)
            this.eventHandler.activity.endingText = "正在结束呼叫...";
        // Unlike the other dialog actions, which pass 0, this one passes a string resource id to
        // endCall.
        this.eventHandler.activity.endCall(R.string.invite_sms_sended);
    }
}
