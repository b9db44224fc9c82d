/*
 * Click handler that passes a contact id and the card's context to
 * Personal_Card.openContactEditor; it reads linkUser and contactId when clicked, so later changes
 * to the card take effect.
 */
package cn.beldano.um3.ui;

import android.view.View;

/**
 * Opens the contact editor, preferring linkUser's positive contact id. A non-numeric contactId
 * throws NumberFormatException, which is caught.
 */
class CardContactEditorClickListener implements View.OnClickListener {
    final Personal_Card card;

    CardContactEditorClickListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onClick(View arg0) {
        if (this.card.linkUser != null && this.card.linkUser.getContactId() > 0) {
            this.card.openContactEditor(this.card.linkUser.getContactId(), this.card.context);
        } else if (this.card.contactId != null && this.card.contactId.length() > 0) {
            try {
                int id = Integer.parseInt(this.card.contactId);
                this.card.openContactEditor(id, this.card.context);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
