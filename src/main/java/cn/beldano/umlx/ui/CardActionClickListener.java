package cn.beldano.umlx.ui;

import android.view.View;

/**
 * Click listener that passes the text fixed at construction to the card's showSaveChoiceDialog, so
 * one instance carries one value.
 */
class CardActionClickListener implements View.OnClickListener {
    private final String text;
    final LXMultiCardPersonalCard card;

    CardActionClickListener(LXMultiCardPersonalCard card, String text) {
        this.card = card;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        card.showSaveChoiceDialog(text);
    }
}
