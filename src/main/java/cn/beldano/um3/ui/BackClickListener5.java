/*
 * Click handler that routes a view click on the card screen to the activity's own back-press
 * handling.
 */
package cn.beldano.um3.ui;

import android.view.View;

class BackClickListener5 implements View.OnClickListener {
	final Personal_Card card;

	BackClickListener5(Personal_Card card) {
		this.card = card;
	}

	@Override
	public void onClick(View view) {
		card.onBackPressed();
	}
}
