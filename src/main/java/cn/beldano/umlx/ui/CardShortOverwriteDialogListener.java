/*
 * Runs the card's save listener on the originally tapped view when the overwrite dialog fires. It
 * reaches the card through the short menu listener that built it, and it ignores which button was
 * pressed.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;
import android.view.View;

class CardShortOverwriteDialogListener implements DialogInterface.OnClickListener {
    final CardShortMenuItemClickListener parent;
    private final View view;

    CardShortOverwriteDialogListener(CardShortMenuItemClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.card.saveContactListener.onClick(this.view);
    }
}
