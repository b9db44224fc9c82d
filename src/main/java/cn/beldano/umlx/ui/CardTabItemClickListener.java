/*
 * Maps a tab-menu choice to saving, sharing or inviting on the card.
 */
package cn.beldano.umlx.ui;

import android.view.View;
import android.widget.AdapterView;

class CardTabItemClickListener implements AdapterView.OnItemClickListener {
    final LXMultiCardPersonalCard card;

    CardTabItemClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.card.popupMenu.dismiss();
        // when the contact exists locally the first entry is not shown
        if(this.card.inContacts) {
            // With a saved contact, tapped row 0 becomes case 1 (share) and row 1 becomes case 2
            // (invite).
            ++position;
        }

        switch(position) {
            case 0:
                // Case 0 is reached only for unsaved contacts, so the fall-through into share
                // never runs.
                if(!this.card.inContacts) {
                    this.card.saveContactListener.onClick(view);
                    return;
                }
            case 1:
                this.card.shareListener.onClick(view);
                return;
            case 2:
                this.card.inviteListener.onClick(view);
                return;
            default:
        }
    }
}
