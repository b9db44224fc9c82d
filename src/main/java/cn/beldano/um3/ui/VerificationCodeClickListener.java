/*
 * Dialog button that opens Activate_VerificationcodeActivity from PersonalInformationActivity; it
 * does not read the dialog or the index of the pressed button.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;

class VerificationCodeClickListener implements DialogInterface.OnClickListener {
    final PersonalInformationActivity activity;

    VerificationCodeClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, Activate_VerificationcodeActivity.class);
        activity.startActivity(intent);
    }
}
