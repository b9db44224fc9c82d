/*
 * Share handler that opens SendPersonalCard with the card's personalInfor, contactRowId and umid.
 * It does so only when a mobile is present and does not contain the text "待验证". Every other case
 * shows a toast instead.
 */
package cn.beldano.umlx.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.message.SendPersonalCard;

class ShareCardClickListener implements View.OnClickListener {
    final LXMultiCardPersonalCard card;

    ShareCardClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {

        if (card.personalInfor != null) {

            // On one's own card, the mobile is first overwritten with the cached self number. So
            // personalInfor carries that number even when the share is then refused.
            if (card.isSelf) {
                String self_mobile = UMerCache.getInstance().getSelf().getNumber();
                card.personalInfor.setMobile(self_mobile);
                if (!self_mobile
                        .contains("待验证")) {
                    Intent i = new Intent(card.context,
                            SendPersonalCard.class);
                    i.putExtra("data", card.personalInfor);
                    i.putExtra("contactid", card.contactRowId);
                    i.putExtra("umid", card.umid);
                    card.startActivity(i);
                } else {
                    UiUtils.showShortToast(card.context, "当前号码未验证，请点击验证");
                }
            } else if (card.personalInfor.getMobile() != null) {
                if (!card.personalInfor.getMobile().contains("待验证")) {
                    Intent i = new Intent(card.context,
                            SendPersonalCard.class);
                    i.putExtra("data", card.personalInfor);
                    i.putExtra("contactid", card.contactRowId);
                    i.putExtra("umid", card.umid);
                    card.startActivity(i);
                } else {
                    UiUtils.showShortToast(card.context, "当前号码未验证，请点击验证");
                }
            } else {
                UiUtils.showShortToast(card.context, "程序未获取到手机号");
            }
        } else {
            UiUtils.showShortToast(card.context, "程序未获取到数据");
        }
    }
}
