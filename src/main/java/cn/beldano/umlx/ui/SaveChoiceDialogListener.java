/*
 * Dialog item handler keyed on isUmContact. Item 0 calls or dials the number, item 1 messages it,
 * and any other item does nothing.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;

class SaveChoiceDialogListener implements DialogInterface.OnClickListener {
    private final String number;
    final LXMultiCardPersonalCard card;

    SaveChoiceDialogListener(LXMultiCardPersonalCard card, String number) {
        this.card = card;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // For a card flagged isUmContact, the card's own umid is used. Otherwise the id is
                // looked up from the number, and callOrDial and sendMessage get whatever that
                // lookup returns.
                if (card.isUmContact) {
                    card.callOrDial(number, card.umid);
                } else {
                    int umid = card.getUmidByNumber(number);
                    card.callOrDial(number, umid);
                }
                break;
            case 1:
                if (card.isUmContact) {
                    card.sendMessage(number,
                            card.umid);
                } else {
                    int umid = card.getUmidByNumber(number);
                    card.sendMessage(number, umid);
                }
                break;
            default:
                break;
        }
    }
}
