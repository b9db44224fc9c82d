/*
 * Opens the card's shared popup menu at the tapped toolbar view; the menu's item listener handles
 * the selection.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class CardToolbarClickListener implements View.OnClickListener {
    final LXMultiCardPersonalCard card;

    CardToolbarClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        this.card.popupMenu.show(view);
    }
}
