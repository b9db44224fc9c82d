/*
 * Handles the popup menu on a contact's Personal_Card: edit or delete the linked phone contact,
 * send the card, or add it. Positions 0 and 1 prefer linkUser's contact id and fall back to
 * parsing the card's contactId string. Positions 2 to 4 delegate to the card's sendListener or
 * addListener.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

class CardMenuItemListener implements AdapterView.OnItemClickListener {
    final Personal_Card card;

    CardMenuItemListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        // The menu is closed first, so it goes away even when no branch acts.
        this.card.popupMenu.dismiss();
        switch (position) {
            case 0: {
                // A linkUser contact id of 0 or less counts as no link, e.g. id 0 makes the code
                // try contactId instead.
                if (this.card.linkUser != null && this.card.linkUser.getContactId() > 0) {
                    this.card.openContactEditor(this.card.linkUser.getContactId(), this.card.context);
                } else if (this.card.contactId != null && this.card.contactId.length() > 0) {
                    // A non-numeric contactId throws NumberFormatException here, which is caught
                    // as in the delete branch below.
                    try {
                        int id = Integer.parseInt(this.card.contactId);
                        this.card.openContactEditor(id, this.card.context);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 1: {
                if (this.card.linkUser != null && this.card.linkUser.getContactId() > 0) {
                    // linkUser is passed along here, but on the contactId path below null is
                    // passed instead.
                    this.card.confirmDeleteContact(this.card.linkUser.getContactId(), this.card.linkUser);
                } else if (this.card.contactId != null && this.card.contactId.length() > 0) {
                    try {
                        int id = Integer.parseInt(this.card.contactId);
                        this.card.confirmDeleteContact(id, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 2: {
                this.card.sendListener.onClick(arg1);
                break;
            }
            // Positions 3 and 4 both run addListener.
            case 3:
                this.card.addListener.onClick(arg1);
                break;
            case 4:
                this.card.addListener.onClick(arg1);
                break;
        }
    }
}
