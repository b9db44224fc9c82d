package cn.beldano.um3.ui;

import android.view.View;

class IntroductionThirdInviteSmsClickListener implements View.OnClickListener {
    final IntroductionActivity activity;

    IntroductionThirdInviteSmsClickListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Places the app call directly, without the call button's login-state check.
        activity.app.jumpToCall(activity,activity.contact.getThirdPhone().getNumber(), activity.contact.getName(), 0, 0);
    }
}
