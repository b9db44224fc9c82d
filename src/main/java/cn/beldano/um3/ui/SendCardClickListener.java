/*
 * Opens the personal card chooser for the first selected recipient and closes the "more" popup. It
 * copies that recipient into the activity's contact fields first, so the card result handled later
 * knows who to send to.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.EditBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

 class SendCardClickListener implements View.OnClickListener {
    final CreateMessageActivity_New1 activity;

    SendCardClickListener(CreateMessageActivity_New1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewHolder.messageEditText.requestFocus();
        if (activity.recipients.size() > 0) {
            // With several recipients the user is warned, and the card still goes only to the
            // first one.
            if (activity.recipients.size() > 1) {
                String tip = "名片只能发给一个人,多选默认发给第一个人";
                UiUtils.showShortToast(activity.context, tip);
            }

            EditBean bean = activity.recipients.get(0);
            // The recipient's type is used as the umid, its title as the name and its subtitle as
            // the number, the same mapping AttachMenuClickListener uses.
            activity.contactUmid = bean.getType();
            activity.contactName = bean.getTitle();
            activity.contactNumber = bean.getSubtitle();
            Logger.printToStdout("btn_personalCard number:" + activity.contactNumber + " umid:" + activity.contactUmid);
            Intent i = new Intent(activity.context, PersonalCardSelectActivity.class);
            i.putExtra("tag", 1);
            // Request code 2 marks the card chooser result in onActivityResult; the "tag" extra of
            // 1 is passed to PersonalCardSelectActivity.
            activity.startActivityForResult(i, 2);// 2表示名片
            activity.moreWindow.dismiss();
        } else {
            String tip = "请先选择联系人，才能发送名片,联系人只能是单人";
            UiUtils.showShortToast(activity.context, tip);
        }
    }
}
