/*
 * On click, shows the card's popup menu anchored to the clicked view.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class CardViewClickListener implements View.OnClickListener {

	 final LXMultiCardPersonalCard card;

	CardViewClickListener(LXMultiCardPersonalCard card) {
		this.card = card;
	}

	@Override
	public void onClick(View view) {
		card.popupMenu.show(view);
	}

}
