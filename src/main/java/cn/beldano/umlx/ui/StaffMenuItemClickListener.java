/*
 * Dispatches a staff card's menu choice to editing the staff entry, sharing, saving to contacts or
 * inviting.
 */
package cn.beldano.umlx.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.ui.enterprise.EditStaffActivity;

class StaffMenuItemClickListener implements AdapterView.OnItemClickListener {
    final LXMultiCardPersonalCard card;

    StaffMenuItemClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.card.popupMenu.dismiss();
        // without the admin flag the edit entry is not shown, so indices shift by one
        if(!this.card.app.isAdmin) {
            // E.g. a non-admin tapping row 0 lands on case 1 (share).
            ++position;
        }

        switch(position) {
            case 0:
                // Opens EditStaffActivity with "mode" set to false and the card's number as
                // "phone".
                Intent intent = new Intent(this.card.context, EditStaffActivity.class);
                intent.putExtra("mode", false);
                intent.putExtra("phone", this.card.number);
                this.card.startActivity(intent);
                return;
            case 1:
                this.card.shareListener.onClick(view);
                return;
            case 2:
                // A contact already saved falls through to the invite cases, so case 2 then
                // invites.
                if(!this.card.inContacts) {
                    this.card.saveContactListener.onClick(view);
                    return;
                }
            case 3:
            case 4:
                this.card.inviteListener.onClick(view);
                return;
            default:
        }
    }
}
