/*
 * Message button handler on a card. It opens card action 1, while the call button uses action 0.
 */
package cn.beldano.um3.ui;

import android.view.View;

class CardMessageClickListener implements View.OnClickListener {
	final Personal_Card card;

	CardMessageClickListener(Personal_Card card) {
		this.card = card;
	}

	@Override
	public void onClick(View view) {
		card.showCardActions(1);
	}
}
