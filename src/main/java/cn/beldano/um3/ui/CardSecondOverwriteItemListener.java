/*
 * Routes a three-entry popup menu on Personal_Card to the card's send, exchange, add and save
 * listeners, by position, umid and hasContact. Positions 0 and 1 behave as in
 * CardOverwriteItemListener, and position 2 always adds. Overwriting a stored UM user is confirmed
 * through CardSecondOverwriteDialogListener.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

class CardSecondOverwriteItemListener implements AdapterView.OnItemClickListener {
    final Personal_Card card;

    CardSecondOverwriteItemListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        this.card.popupMenu.dismiss();
        // Created on each pick so the dialog keeps this item view for saveListener; only the
        // position 1 overwrite case shows it.
        DialogInterface.OnClickListener occl = new CardSecondOverwriteDialogListener(this, arg1);
        switch (position) {
            // Position 0 sends to stored contacts; otherwise it exchanges with UM users and adds
            // everyone else.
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
            case 1:
                // A stored UM user is confirmed before saving, a stored non-UM contact is added
                // instead, and unstored cards save directly.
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
            case 2:
                this.card.addListener.onClick(arg1);
                return;
            default:
                return;
        }
    }
}
