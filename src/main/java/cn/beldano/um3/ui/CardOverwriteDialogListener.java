/*
 * Confirm button of the overwrite dialog from CardOverwriteItemListener. It runs the card's
 * saveListener with the menu item view captured at construction, so saving gets the same view as a
 * direct pick.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.view.View;

class CardOverwriteDialogListener implements DialogInterface.OnClickListener {
    private final View anchor;
    final CardOverwriteItemListener parent;

    CardOverwriteDialogListener(CardOverwriteItemListener cardOverwriteItemListener, View anchor) {
        this.parent = cardOverwriteItemListener;
        this.anchor = anchor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.card.saveListener.onClick(this.anchor);
    }
}
