/*
 * Invite button on the contact introduction screen: sends the invite SMS text to the contact's
 * third phone number, then shows the "sent" toast.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class IntroductionInviteClickListener implements View.OnClickListener {
    final IntroductionActivity activity;

    IntroductionInviteClickListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The toast below follows unconditionally, since the result of sendSms is not checked.
        NetworkUtil.sendSms(activity.contact.getThirdPhone().getNumber(), activity.getString(R.string.invite_sms));
        UiUtils.showShortToast(activity, activity.getString(R.string.invite_sms_sended));
    }
}
