package cn.beldano.um3.ui;

import android.view.View;

class PersonalInfoBackClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;

    PersonalInfoBackClickListener(PersonalInformationActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
