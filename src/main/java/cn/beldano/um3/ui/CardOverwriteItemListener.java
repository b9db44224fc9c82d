/*
 * Routes a four-entry popup menu on Personal_Card to the card's send, exchange, add and save
 * listeners. The action for each position depends on whether umid is positive and whether
 * hasContact is set. Overwriting a stored contact first asks for confirmation through
 * CardOverwriteDialogListener.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

class CardOverwriteItemListener implements AdapterView.OnItemClickListener {
    final Personal_Card card;

    CardOverwriteItemListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        this.card.popupMenu.dismiss();
        // Built on every pick so the confirm dialog can hand this same item view to saveListener;
        // only the overwrite cases show it.
        DialogInterface.OnClickListener occl = new CardOverwriteDialogListener(this, arg1);
        switch (position) {
            // Position 0 sends when a local contact exists; otherwise it exchanges with UM users
            // and adds everyone else.
            case 0:
                if (this.card.umid > 0) {
                    if (this.card.hasContact) {
                        this.card.sendListener.onClick(arg1);
                        return;
                    } else {
                        this.card.exchangeListener.onClick(arg1);
                        return;
                    }
                } else if (this.card.hasContact) {
                    this.card.sendListener.onClick(arg1);
                    return;
                } else {
                    this.card.addListener.onClick(arg1);
                    return;
                }
            // Position 1: a stored UM user asks before saving, a stored non-UM contact goes to add
            // instead, and an unstored card saves directly.
            case 1:
                if (this.card.umid > 0) {
                    if (this.card.hasContact) {
                        this.card.showThreeButtonDialog("提示", "本地有此人的信息，是否确认要覆盖此人信息？！", "是", "", "否", occl, null, null);
                        return;
                    } else {
                        this.card.saveListener.onClick(arg1);
                        return;
                    }
                } else if (this.card.hasContact) {
                    this.card.addListener.onClick(arg1);
                    return;
                } else {
                    this.card.saveListener.onClick(arg1);
                    return;
                }
            // Position 2 splits the other way: an unstored UM user is saved, a stored non-UM
            // contact asks to overwrite, and the two remaining cases do nothing.
            case 2:
                if (this.card.umid > 0) {
                    if (!this.card.hasContact) {
                        this.card.saveListener.onClick(arg1);
                        return;
                    }
                    return;
                } else if (this.card.hasContact) {
                    this.card.showThreeButtonDialog("提示", "本地有此人的信息，是否确认要覆盖此人信息？！", "是", "", "否", occl, null, null);
                    return;
                } else {
                    return;
                }
            // Position 3 adds regardless of umid or hasContact.
            case 3:
                this.card.addListener.onClick(arg1);
                return;
            default:
                return;
        }
    }
}
