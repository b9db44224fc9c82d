/*
 * Shows the card's shared popup menu anchored at the tapped view; the menu's item listener acts on
 * the chosen entry.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class CardEditClickListener implements View.OnClickListener {
    final LXMultiCardPersonalCard card;

    CardEditClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        this.card.popupMenu.show(view);
    }
}
