/*
 * Click listener that forwards every click to the card screen's onBackPressed, so the view it is
 * attached to acts as a back button.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LXMultiCardPersonalCard card;

    BackClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.onBackPressed();
    }
}
