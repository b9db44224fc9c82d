/*
 * Reads the mailbox field of PersonalInformationActivity and, if it holds a well-formed address,
 * hands it to NetworkUtil.sendEmail; otherwise a short toast reports a bad format. Any exception
 * is only printed.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class EmailOpenClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;

    EmailOpenClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            String email = activity.mailboxText.getText().toString();
            // The placeholder text shown for an unset mailbox is rejected before the format check
            // runs.
            if ("未设置".equals(email) || !StringUtils.isEmail(email)) {
                UiUtils.showShortToast(activity.context, "Email格式不正确！");
            } else {
                NetworkUtil.sendEmail(activity.context, email);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
