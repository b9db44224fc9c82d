/*
 * Click listener that starts phone verification through PersonalInformationActivity.verifyPhone.
 */
package cn.beldano.um3.ui;

import android.view.View;

class PersonalInfoActionClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;

    PersonalInfoActionClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.verifyPhone();
    }
}
