/*
 * Dispatches a choice from the card's popup menu to one of the card's shared listeners. The choice
 * depends on the position, on whether the contact has a UM id (umid above 0), and on whether it is
 * already in local contacts. Saving over an existing local contact first asks for confirmation;
 * the dialog's yes button runs CardOverwriteDialogListener.
 */
package cn.beldano.umlx.ui;

import android.view.View;
import android.widget.AdapterView;

class CardMenuItemClickListener implements AdapterView.OnItemClickListener {
    final LXMultiCardPersonalCard card;

    CardMenuItemClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        this.card.popupMenu.dismiss();
        final CardOverwriteDialogListener overwriteListener = new CardOverwriteDialogListener(this, view);
        switch(position) {
            // Entry 0: contacts already saved are shared; otherwise UM users get a card-exchange
            // request and others get an invitation.
            case 0:
                if(this.card.umid > 0) {
                    if(this.card.inContacts) {
                        this.card.shareListener.onClick(view);
                        return;
                    }

                    this.card.exchangeListener.onClick(view);
                    return;
                }

                if(this.card.inContacts) {
                    this.card.shareListener.onClick(view);
                    return;
                }

                this.card.inviteListener.onClick(view);
                return;
            // Entry 1: a saved UM user must confirm the overwrite, a saved non-user is invited,
            // and anyone unsaved is saved directly.
            case 1:
                if(this.card.umid > 0) {
                    if(this.card.inContacts) {
                        this.card.showThreeButtonDialog("提示", "本地有此人的信息，是否确认要覆盖此人信息？！", "是", "", "否", overwriteListener, null, null);
                        return;
                    }

                    this.card.saveContactListener.onClick(view);
                    return;
                }

                if(this.card.inContacts) {
                    this.card.inviteListener.onClick(view);
                    return;
                }

                this.card.saveContactListener.onClick(view);
                return;
            // Entry 2 saves an unsaved UM user or asks to overwrite a saved non-user; the other
            // two combinations do nothing.
            case 2:
                if(this.card.umid > 0) {
                    if(!this.card.inContacts) {
                        this.card.saveContactListener.onClick(view);
                        return;
                    }
                } else if(this.card.inContacts) {
                    this.card.showThreeButtonDialog("提示", "本地有此人的信息，是否确认要覆盖此人信息？！", "是", "", "否", overwriteListener, null, null);
                    return;
                }
                break;
            case 3:
                this.card.inviteListener.onClick(view);
                return;
        }

    }
}
