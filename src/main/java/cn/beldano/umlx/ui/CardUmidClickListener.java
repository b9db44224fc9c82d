/*
 * On click, opens contact editing with the cached user's level when it is positive, or otherwise
 * with the contact row id parsed as an integer.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class CardUmidClickListener implements View.OnClickListener {

	final LXMultiCardPersonalCard card;

	CardUmidClickListener(LXMultiCardPersonalCard card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		// 点击UMID,进行获取信息
		if (card.cachedUser != null && card.cachedUser.getLevel() > 0) {
			card.startContactEdit(card.cachedUser.getLevel(),card.context);
		} else if (card.contactRowId != null && card.contactRowId.length() > 0) {
			// Only digits are accepted here; any other text makes parseInt throw
			// NumberFormatException.
			int umidValue = Integer.parseInt(card.contactRowId);
			card.startContactEdit(umidValue,card.context);
		}
	}

}
