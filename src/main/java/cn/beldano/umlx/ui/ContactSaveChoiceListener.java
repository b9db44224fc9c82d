/*
 * Dialog item handler for a number on the card. The first item calls or dials the number, the
 * second sends it a message, and any other item does nothing.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;

class ContactSaveChoiceListener implements DialogInterface.OnClickListener {
    private final String number;
    final LXMultiCardPersonalCard card;

    ContactSaveChoiceListener(LXMultiCardPersonalCard card, String number) {
        this.card = card;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // When the card is flagged isUmSecondary, the card's own umid is used. Otherwise
                // the user id is looked up from this number and passed on whatever it is.
                if (card.isUmSecondary) {
                    card.callOrDial(number, card.umid);
                } else {
                    int umid = card.getUmidByNumber(number);
                    card.callOrDial(number, umid);
                }
                break;
            case 1:
                if (card.isUmSecondary) {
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
