/*
 * Ignores which dialog button was pressed and runs the card's save listener on the view of the
 * original menu tap, reaching the card through the menu listener that created it.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;
import android.view.View;

class CardOverwriteDialogListener implements DialogInterface.OnClickListener {
    final CardMenuItemClickListener parent;
    private final View view;

    CardOverwriteDialogListener(CardMenuItemClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.card.saveContactListener.onClick(this.view);
    }
}
