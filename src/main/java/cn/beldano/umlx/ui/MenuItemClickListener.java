package cn.beldano.umlx.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Menu rows by position: 0 edits the contact, 1 deletes it, 2 shares the card, 3 invites (the
 * fourth row of menu modes 3 and -3) and 4 opens the save-contact dialog.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final LXMultiCardPersonalCard card;

    MenuItemClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        card.popupMenu.dismiss();
        switch (position) {
            case 0:
                // A local user with a positive contact id wins. The string card.contactRowId is only
                // the fallback.
                if (card.cachedUser != null
                        && card.cachedUser.getLevel() > 0) {
                    // The cachedUser's level is what gets passed as the id to startContactEdit.
                    card.startContactEdit(card.cachedUser.getLevel(), card.context);
                } else {
                    // An empty contactRowId does nothing. A non-numeric one fails to parse, and
                    // the exception is printed and swallowed.
                    if (card.contactRowId != null && card.contactRowId.length() > 0) {
                        try {
                            int cid = Integer.parseInt(card.contactRowId);
                            card.startContactEdit(cid, card.context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1:
                // Delete follows the same choice as edit. The user object is passed only when the
                // id came from cachedUser; the contactRowId fallback passes null.
                if (card.cachedUser != null
                        && card.cachedUser.getLevel() > 0) {
                    card.confirmDeleteContact(card.cachedUser.getLevel(), card.cachedUser);
                } else {
                    if (card.contactRowId != null
                            && card.contactRowId.length() > 0) {
                        try {
                            int cid = Integer
                                    .parseInt(card.contactRowId);
                            card.confirmDeleteContact(cid, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case 2:
                // The tapped menu row, not a button on the card, is passed as the view to the
                // shared listeners.
                card.shareListener.onClick(view);
                break;
            case 3:
                card.inviteListener.onClick(view);
                break;
            case 4:

                card.saveContactListener.onClick(view);
                break;

            default:
                break;
        }
    }
}
