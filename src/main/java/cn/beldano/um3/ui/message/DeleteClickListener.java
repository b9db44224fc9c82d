/*
 * Passes each click, together with the clicked view, on to SendPersonalCard.delete.
 */
package cn.beldano.um3.ui.message;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final SendPersonalCard card;

    DeleteClickListener(SendPersonalCard sendPersonalCard) {
        this.card = sendPersonalCard;
    }

    public void onClick(View v) {
        this.card.delete(v);
    }
}
