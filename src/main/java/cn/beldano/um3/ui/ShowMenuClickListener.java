/*
 * Click handler that passes the clicked view to the card popup menu's show call.
 */
package cn.beldano.um3.ui;

import android.view.View;

class ShowMenuClickListener implements View.OnClickListener {
	final Personal_Card card;

	ShowMenuClickListener(Personal_Card card) {
		this.card = card;
	}

	@Override
	public void onClick(View view) {
		card.popupMenu.show(view);
	}
}
