/*
 * Shows the card's popupMenu anchored at the clicked view, as the share and delegate listeners
 * also do.
 */
package cn.beldano.um3.ui;

import android.view.View;

class CardRelayClickListener implements View.OnClickListener {
    final Personal_Card card;

    CardRelayClickListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onClick(View arg0) {
        this.card.popupMenu.show(arg0);
    }
}
