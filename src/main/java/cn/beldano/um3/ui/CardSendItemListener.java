/*
 * Handles a pick in the message-choice dialog from Personal_Card. It closes the dialog, then opens
 * messaging through jumpToMessage or shows the temporary-user view with pendingAction 1. Which
 * route runs depends on the item's visible flag, its position and whether loginState is 2.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CallSelectItem;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.CallSelectDialog;

class CardSendItemListener implements AdapterView.OnItemClickListener {
    private final CallSelectDialog popup;
    private final String phone;
    final Personal_Card card;

    CardSendItemListener(Personal_Card ctx, CallSelectDialog callSelectPopup, String phone) {
        this.card = ctx;
        this.popup = callSelectPopup;
        this.phone = phone;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        this.popup.dismiss();
        CallSelectItem item = (CallSelectItem) parent.getAdapter().getItem(position);
        if (item.isVisible()) {
            if (this.card.app.loginState == 2) {
                Logger.printToStdout("oicl2:jumpToMessageAct==============item.getTitle():" + item.getText() + "==umid" + item.getLevel());
                // Text containing "*" is replaced by the item's level, and an empty phone also
                // falls back to it, e.g. text "12**34", level 5012 and phone "" give "5012" for
                // both.
                this.card.app.jumpToMessage(this.card.context, item.getText().contains("*") ? String.valueOf(item.getLevel()) : item.getText(), this.phone.length() == 0 ? String.valueOf(item.getLevel()) : this.phone, item.getLevel(), 0, "");
                return;
            }
            // A visible item with loginState not 2 only gets the no-network toast, with no
            // plain-call fallback.
            UiUtils.showShortToast(this.card.context, this.card.getString(R.string.no_net_contect));
        } else if (position == 1 && this.card.app.loginState == 2) {
            this.card.app.jumpToMessage(this.card.context, item.getText().contains("*") ? String.valueOf(item.getLevel()) : item.getText(), this.phone.length() == 0 ? String.valueOf(item.getLevel()) : this.phone, item.getLevel(), 0, "");
        } else {
            // Hidden items go to the temporary user unless they are at position 1 while loginState
            // is 2. pendingAction 1 marks a message, as in CardDialNumberListener.
            this.card.showTempUser(this.phone.length() == 0 ? item.getText() : this.phone, item.getText());
            this.card.pendingAction = 1;
        }
    }
}
