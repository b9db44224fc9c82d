/*
 * On the user's own card a click shows the rebind prompt; on another card with a non-zero umid it
 * shows contact actions, passing 1 if the number holds a "*" and 3 otherwise.
 */
package cn.beldano.um3.ui;

import android.view.View;

class PersonalCardClickListener implements View.OnClickListener {
    final Personal_Card card;

    PersonalCardClickListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if (card.isSelfCard) {
            card.showRebindPrompt();
        } else if (card.umid != 0) {
            if (card.phoneNumber.indexOf("*") != -1) {
                card.showContactActions(1);
            } else {
                card.showContactActions(3);
            }
        }
    }
}
