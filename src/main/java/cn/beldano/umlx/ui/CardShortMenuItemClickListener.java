/*
 * Dispatches the card's shorter popup menu. Its first two entries behave as in the full card menu,
 * and its third entry always sends an invitation. Confirmation for overwriting goes through
 * CardShortOverwriteDialogListener.
 */
package cn.beldano.umlx.ui;

import android.view.View;
import android.widget.AdapterView;

class CardShortMenuItemClickListener implements AdapterView.OnItemClickListener {
    final LXMultiCardPersonalCard card;

    CardShortMenuItemClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        this.card.popupMenu.dismiss();
        final CardShortOverwriteDialogListener overwriteListener = new CardShortOverwriteDialogListener(this, view);
        switch(position) {
            // Entry 0: saved contacts are shared, unsaved UM users (umid above 0) get an exchange
            // request, and unsaved others get an invitation.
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
            // and any unsaved contact is saved directly.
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
            // Entry 2 invites, regardless of UM or contact state.
            case 2:
                this.card.inviteListener.onClick(view);
                return;
            default:
        }
    }
}
