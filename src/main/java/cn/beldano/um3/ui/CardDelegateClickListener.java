/*
 * Click listener that shows the card's popupMenu anchored at the clicked view.
 */
package cn.beldano.um3.ui;

import android.view.View;

class CardDelegateClickListener implements View.OnClickListener {
    final Personal_Card card;

    CardDelegateClickListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onClick(View arg0) {
        this.card.popupMenu.show(arg0);
    }
}
