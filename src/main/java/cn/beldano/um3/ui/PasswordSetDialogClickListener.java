/*
 * Confirm handler for the set-password dialog: it reads the two password fields from the dialog's
 * view and checks them in order for a minimum length of 6, a maximum of 20, letters and digits
 * only, and a match, toasting the first failure. On a failure the dialog stays open because its
 * private mShowing flag is cleared before dismiss(). On success the password is sent through
 * noticeProtocol, stored on the app object and under "password" in the UM2config preferences, and
 * the keyboard is hidden.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

import java.lang.reflect.Field;

class PasswordSetDialogClickListener implements DialogInterface.OnClickListener {
    final PersonalInformationActivity activity;
    private final View dialogView;

    PasswordSetDialogClickListener(PersonalInformationActivity activity, View view) {
        this.activity = activity;
        dialogView = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String passwordFirst = ((EditText) dialogView.findViewById(R.id.password_first_edit)).getText().toString();
        String passwordSecond = ((EditText) dialogView.findViewById(R.id.password_second_edit)).getText().toString();
        try {
            // Setting the dialog's private mShowing flag to false keeps it open after dismiss()
            Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // Both fields are checked at each step, so "abc123" and "abc12" fail on length,
            // because the second has only 5 characters, before the mismatch check is reached.
            if (passwordFirst.length() < 6 || passwordSecond.length() < 6) {
                UiUtils.showShortToast(activity, activity.getString(R.string.password_too_short_prompt));
                field.set(dialogInterface, false);
            } else if (passwordFirst.length() > 20 || passwordSecond.length() > 20) {
                UiUtils.showShortToast(activity, activity.getString(R.string.password_length_flow_prompt));
                field.set(dialogInterface, false);
            } else if (!StringUtils.isAlphaNumeric(passwordFirst) || !StringUtils.isAlphaNumeric(passwordSecond)) {
                UiUtils.showShortToast(activity, activity.getString(R.string.password_only_num_and_letter_prompt));
                field.set(dialogInterface, false);
            } else if (!passwordFirst.equals(passwordSecond)) {
                UiUtils.showShortToast(activity, activity.getString(R.string.password_different_prompt));
                field.set(dialogInterface, false);
            } else {
                activity.app.noticeProtocol.sendNotice(passwordSecond, (byte) 0);
                // True lets the dismiss() below actually close the dialog.
                field.set(dialogInterface, true);
                activity.app.password = passwordSecond;
                SharedPreferences.Editor edit = activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
                edit.putString("password", activity.app.password);
                // commit() writes synchronously, so the password is on disk before the keyboard is
                // hidden.
                edit.commit();
                activity.inputMethod.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
            // Reached on every branch; whether it closes the dialog depends on the flag set above.
            dialogInterface.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
