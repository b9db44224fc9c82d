/*
 * Builds one semicolon-separated recipient list from the checked invite rows and passes it with
 * the invite text to NetworkUtil.sendSms. Both selection buttons are disabled while the message is
 * prepared. With no row checked, it only shows a toast asking the user to pick friends.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class InviteSmsClickListener2 implements View.OnClickListener {
    final InviteActivity activity;

    InviteSmsClickListener2(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String selectedPhone = "";
        // Rows are matched to checkedMap through each user's level, and every checked row adds its
        // phone followed by ';'.
        for (int idx = 0; idx < activity.adapter.getCount(); idx++) {
            int userIndex = activity.adapter.users.get(idx).getLevel();
            if (activity.adapter.checkedMap.get(userIndex)) {
                selectedPhone += activity.adapter.users.get(idx).getFourth().getPhone() + ";";
            }
        }
        if (selectedPhone.length() > 0) {
            activity.selectAllButton.setEnabled(false);
            activity.cancelSelectButton.setEnabled(false);
            UiUtils.showShortToast(activity.context, "正在生成邀请短信，请稍候...");
            // Drops the final separator; for example, "a;b;" becomes "a;b".
            selectedPhone = selectedPhone.substring(0, selectedPhone.length() - 1);
            Logger.error("发送列表为："+selectedPhone);
          String msg = activity.context.getString(R.string.invite_sms);
          NetworkUtil.sendSms(activity.context, selectedPhone, msg);
        }
        else {
            UiUtils.showShortToast(activity.context, "请先选择想邀请的朋友");
        }
    }
}
