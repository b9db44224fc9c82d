/*
 * Routes a click on the back control to the activity's onBackPressed, so it behaves like the
 * system back key.
 */
package cn.beldano.um3.ui;

import android.view.View;

class PersonalInfoBackClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;

    PersonalInfoBackClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
