package cn.beldano.um3.ui;

import android.view.View;

class IntroductionSecondInviteSmsClickListener implements View.OnClickListener {
    final IntroductionActivity activity;

    IntroductionSecondInviteSmsClickListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses the placeCall overload with an extra empty string, unlike the call button.
        activity.callManager.placeCall(activity,activity.contact.getPhone2().getNumber(), activity.contact.getDisplayName(), activity.contact.getPhone2().getLabel(), 0,"");
    }
}
