/*
 * Invite click handler. After a toast, it sends the text of the invite_sms string resource to the
 * card's number through NetworkUtil.sendSms.
 */
package cn.beldano.umlx.ui;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class InviteSmsClickListener implements View.OnClickListener {
    final LXMultiCardPersonalCard card;

    InviteSmsClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        UiUtils.showShortToast(card.context,
                "正在生成邀请短信...");
        // The message text is read from resources at click time, not stored in the listener.
        String sms = card.context.getString(R.string.invite_sms);
        NetworkUtil.sendSms(card.context, card.number, sms);
    }
}
