package cn.beldano.um3.ui;

import android.view.View;

class IntroductionSecondInviteSmsClickListener implements View.OnClickListener {
    final IntroductionActivity activity;

    IntroductionSecondInviteSmsClickListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Places the app call directly, without the call button's login-state check.
        activity.app.jumpToCall(activity,activity.contact.getSecondPhone().getNumber(), activity.contact.getName(), 0, 0);
    }
}
