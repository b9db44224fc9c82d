package cn.beldano.um3.ui;

import android.content.Context;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * Texts the invite message to the shown number. The confirmation toast follows once sendSms
 * returns, and no result is checked.
 */
class InviteSmsClickListener implements View.OnClickListener {
    final CallDetailActivity activity;

    InviteSmsClickListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String str1 = this.activity.number;
        String str2 = this.activity.getString(R.string.invite_sms);
        NetworkUtil.sendSms(str1, str2);
        CallDetailActivity localCallDetailActivity = this.activity;
        Context localContext = this.activity;
        int i = R.string.invite_sms_sended;
        String str3 = localContext.getString(i);
        UiUtils.showShortToast(localCallDetailActivity, str3);
    }
}
