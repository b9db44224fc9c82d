/*
 * Positive-button listener of the set-password dialog that reads both entries from the dialog view
 * and validates them. On success it sends the password, saves it and hides the keyboard. On bad
 * input it keeps the dialog open by setting the dialog's private mShowing field through reflection
 * before calling dismiss(). The checks run in a fixed order: minimum length, maximum length,
 * letters and digits only, then equality, and the first check that fails picks the toast.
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

class OthersPasswordDialogListener implements DialogInterface.OnClickListener {
    final OthersActivity activity; // parent reference
    private final View dialogView;

    OthersPasswordDialogListener(OthersActivity activity, View dialogView) {
        this.activity = activity;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String firstPass = ((EditText) dialogView.findViewById(R.id.password_first_edit))
                .getText()
                .toString();
        String secondPass = ((EditText) dialogView.findViewById(R.id.password_second_edit))
                .getText()
                .toString();
        try {
            // The field lookup comes before any check, so if it throws, nothing is validated, no
            // toast appears and only the stack trace is printed.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // Both entries must be 6 to 20 characters long inclusive; for example abc12, with 5
            // characters, fails here, while abc123 goes on to the next checks.
            if (firstPass.length() >= 6 && secondPass.length() >= 6) {
                if (firstPass.length() <= 20 && secondPass.length() <= 20) {
                    if (StringUtils.isAlphanumeric(firstPass) && StringUtils.isAlphanumeric(secondPass)) {
                        // The two entries are compared only after every format check has passed;
                        // abc123 and abc124 are both valid formats but fail here.
                        if (!firstPass.equals(secondPass)) {
                            // 两次输入的密码不同
                            UiUtils.showShortToast(activity,
                                    activity.getString(R.string.password_different_prompt));
                            // false使用户输入再次密码
                            field.set(dialog, false);
                        } else {
                            // 可以确定输入无误
                            // 发包存档
                            activity.app.noticeProtocol.sendNotice(secondPass, (byte)0);
                            // true可以保证Dialog消失
                            field.set(dialog, true);
                            // 存本地
                            activity.app.password = secondPass;
                            // The password is stored in app.password and under password in
                            // UM2config only after the notice has been sent.
                            SharedPreferences.Editor editor = activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
                            editor.putString("password", activity.app.password);
                            editor.commit();
                            // 关闭软键盘
                            activity.inputMethodManager.hideSoftInputFromWindow(
                                    activity.getCurrentFocus().getWindowToken(), 0);
                        }
                    } else {
                        // 两次输入密码必须只包含数字和字母
                        UiUtils.showShortToast(activity,
                                activity.getString(R.string.password_only_num_and_letter_prompt));
                        // false使用户输入再次密码
                        field.set(dialog, false);
                    }
                } else {
                    // 两次输入密码长度不能超过20位
                    UiUtils.showShortToast(activity,
                            activity.getString(R.string.password_length_flow_prompt));
                    // false使用户输入再次密码
                    field.set(dialog, false);
                }
            } else {
                // 两次输入密码必须大于或等于6位
                UiUtils.showShortToast(activity,
                        activity.getString(R.string.password_too_short_prompt));
                // false使用户输入再次密码
                field.set(dialog, false);
            }
            // dismiss() runs on every path, and the mShowing value set above decides whether it
            // closes the dialog or leaves it up for another try.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
