/*
 * Cancels contact editing on a click: it leaves edit mode, hides the soft keyboard for the clicked
 * view, then runs the screen's back handling.
 */
package cn.beldano.um3.ui.message;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SendPersonalCard card;

    CancelClickListener(SendPersonalCard sendPersonalCard) {
        this.card = sendPersonalCard;
    }

    public void onClick(View v) {
        this.card.editMode = false;
        this.card.setSoftInputVisible(v, false);
        this.card.onBackPressed();
    }
}
