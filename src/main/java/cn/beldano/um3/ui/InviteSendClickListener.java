/*
 * Send button on the invite screen: starts an InviteSmsSendThread to text the selected contacts.
 * If any selection exists, it shows the "sent" toast and calls goBack one second later through
 * InviteDelayedFinishRunnable.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class InviteSendClickListener implements View.OnClickListener {
    final InviteActivity activity;

    InviteSendClickListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The thread starts before the selection check, so it runs even with nothing selected, in
        // which case it sends nothing.
        new InviteSmsSendThread(activity).start();
        if (activity.adapter.checkedMap.containsValue(true)) {
            UiUtils.showShortToast(activity, activity.getString(R.string.invite_sms_sended));
            new Handler().postDelayed(new InviteDelayedFinishRunnable(this), 1000);
        } else {
            UiUtils.showShortToast(activity, activity.getString(R.string.no_selected_invite_prompt));
        }
    }
}
