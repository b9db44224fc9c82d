/*
 * Opens the card's call-or-message dialog, passing 1 as its type.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class SwitchTabClickListener implements View.OnClickListener {
    final LXMultiCardPersonalCard card;

    SwitchTabClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        this.card.showCallOrSmsDialog(1);
    }
}
