/*
 * Cancel handler for the password dialog: it hides the soft keyboard, then sets the private
 * mShowing field, found through reflection on the dialog class's superclass, to true so that the
 * following dismiss() closes the dialog.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class PasswordCancelDialogClickListener implements DialogInterface.OnClickListener {
    final PersonalInformationActivity activity;

    PasswordCancelDialogClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.inputMethod.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        try {
            // Reflection failures are only printed, leaving the dialog as it was.
            Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialogInterface, true);
            dialogInterface.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
