/*
 * Opens the card's contact actions with argument 1, without checking any field's content as
 * CardPhoneCallClickListener does.
 */
package cn.beldano.um3.ui;

import android.view.View;

class CardSecondaryClickListener implements View.OnClickListener {
    final Personal_Card card;

    CardSecondaryClickListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onClick(View arg0) {
        this.card.showContactActions(1);
    }
}
