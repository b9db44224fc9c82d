/*
 * Dialog click listener that opens Activate_VerificationcodeActivity from the card, whichever
 * button was pressed.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;

class CardVerifyDialogListener implements DialogInterface.OnClickListener {
    final Personal_Card card;

    CardVerifyDialogListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.card.context, Activate_VerificationcodeActivity.class);
        this.card.startActivity(intent);
    }
}
