/*
 * Edit click handler that acts only on the user's own card, where it calls tryRebind. On any other
 * card the click does nothing.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final LXMultiCardPersonalCard card;

    EditClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card.isSelf) {
            card.tryRebind();
        }
    }
}
