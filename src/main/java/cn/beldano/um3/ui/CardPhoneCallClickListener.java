/*
 * Opens the card's contact actions with argument 0 when value2View holds any text; an empty field
 * is only logged.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.toolKits.Logger;

class CardPhoneCallClickListener implements View.OnClickListener {
    final Personal_Card card;

    CardPhoneCallClickListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onClick(View arg0) {
        String number = this.card.views.value2View.getText().toString();
        Logger.printToStdout("number1:" + number);
        if (number.length() > 0) {
            this.card.showContactActions(0);
        }
    }
}
