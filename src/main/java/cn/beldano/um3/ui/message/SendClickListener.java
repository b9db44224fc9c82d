package cn.beldano.um3.ui.message;

import android.view.View;

import cn.beldano.um3.data.EditBean;
import cn.beldano.um3.toolKits.UiUtils;

class SendClickListener implements View.OnClickListener {
    final SendPersonalCard card;

    SendClickListener(SendPersonalCard sendPersonalCard) {
        this.card = sendPersonalCard;
    }

    public void onClick(View v) {
        // inQuery is set before anything else, so a later what=2 timeout knows a lookup is
        // pending.
        this.card.inQuery = true;
        this.card.addSelectedContact();
        // Without network, allUm is cleared and the cards are sent at once, skipping the lookup.
        if (!UiUtils.checkNetwork(this.card.context)) {
            this.card.allUm = false;
            this.card.inQuery = false;
            UiUtils.showShortToast(this.card.context, "当前无网络连接，生成到短信...");
            this.card.sendCards();
        } else if (this.card.selectedBeans.size() > 0) {
            EditBean dt = this.card.selectedBeans.get(this.card.selectedBeans.size() - 1);
            String target = dt.getSubtitle();
            // Only the last selected contact is looked up. If its number matches the previous
            // lookup, sending proceeds without a new query, and a late answer to that lookup sends nothing more.
            if (dt.getSubtitle().equals(this.card.lastNumber)) {
                this.card.inQuery = false;
                this.card.sendAfterCheck();
                return;
            }
            this.card.uiHandler.obtainMessage().what = 2;
            // This what=2 message, 5000 ms later, is the lookup timeout handled by
            // SendCardHandler; queued before the lookup, so an answer that comes at once
            // (onPartUserStatus) removes it.
            this.card.uiHandler.sendEmptyMessageDelayed(2, 5000);
            this.card.app.partStatusProtocol.sendQueryPartUserStatus(2, target);
            this.card.lastNumber = target;
        } else {
            this.card.inQuery = false;
            UiUtils.showShortToast(this.card.context, "请选择或输入联系人");
        }
    }
}
