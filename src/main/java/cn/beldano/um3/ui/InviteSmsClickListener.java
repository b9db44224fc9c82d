/*
 * Sends the invite text message to the detail screen's number through NetworkUtil, then shows a
 * short toast. The toast appears without checking any send result.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class InviteSmsClickListener implements View.OnClickListener {
    final CallDetailActivity activity;

    InviteSmsClickListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NetworkUtil.sendSms(this.activity.number, this.activity.getString(R.string.invite_sms));
        UiUtils.showShortToast(this.activity, this.activity.getString(R.string.invite_sms_sended));
    }
}
