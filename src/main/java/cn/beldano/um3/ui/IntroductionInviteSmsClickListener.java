package cn.beldano.um3.ui;

import android.view.View;

class IntroductionInviteSmsClickListener implements View.OnClickListener {
    final IntroductionActivity activity;

    IntroductionInviteSmsClickListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Places the app call directly, without the call button's login-state check.
        activity.app.jumpToCall(activity,activity.contact.getFirstPhone().getNumber(), activity.contact.getName(), 0, 0);
    }
}
