/*
 * Opens UserAgreementActivity from the activation screen, but only while ActivateActivity's
 * agreementLocked flag is false; otherwise the tap is ignored.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class UserAgreementClickListener implements View.OnClickListener {
    UserAgreementClickListener(ActivateActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if (!activity.agreementLocked) {
            final Intent i = new Intent(activity, UserAgreementActivity.class);
            activity.startActivity(i);
        }
    }

    private final ActivateActivity activity;
}
