package cn.beldano.umlx.ui;

import android.view.View;

/**
 * Click listener that passes the text fixed at construction to the card's
 * showContactSaveChoiceDialog, so one instance carries one value.
 */
class CardTitleClickListener implements View.OnClickListener {
    private final String text;
    final LXMultiCardPersonalCard card;

    CardTitleClickListener(LXMultiCardPersonalCard card, String text) {
        this.card = card;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        card.showContactSaveChoiceDialog(text);
    }
}
