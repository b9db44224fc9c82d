package cn.beldano.um3.ui;

import android.view.View;

class IntroductionInviteSmsClickListener implements View.OnClickListener {
    final IntroductionActivity activity;

    IntroductionInviteSmsClickListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses the placeCall overload with an extra empty string, unlike the call button.
        activity.callManager.placeCall(activity,activity.contact.getPhone1().getNumber(), activity.contact.getDisplayName(), activity.contact.getPhone1().getLabel(), 0,"");
    }
}
