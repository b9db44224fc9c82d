/*
 * Starts the verification-code activation screen when its dialog button is pressed; it ignores
 * which button was pressed and passes no extras.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.ui.Activate_VerificationcodeActivity;

class OpenVerificationDialogListener implements DialogInterface.OnClickListener {
    final LXMultiCardPersonalCard card;

    OpenVerificationDialogListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.card.context, Activate_VerificationcodeActivity.class);
        this.card.startActivity(intent);
    }
}
