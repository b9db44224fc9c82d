package cn.beldano.umlx.ui;

import android.view.View;

class CardUmidClickListener implements View.OnClickListener {

	final LXMultiCardPersonalCard card;

	CardUmidClickListener(LXMultiCardPersonalCard card) {
		this.card = card;
	}

	/**
	 * Prefers the queried user's umid when it is positive. Otherwise umidString must be a valid
	 * int, or Integer.parseInt throws.
	 */
	@Override
	public void onClick(View v) {
		// 点击UMID,进行获取信息
		if (card.queryUm != null && card.queryUm.umid() > 0) {
			card.queryUmidForMemberInfo(card.queryUm.umid(),card.context);
		} else if (card.umidString != null && card.umidString.length() > 0) {
			int umidValue = Integer.parseInt(card.umidString);
			card.queryUmidForMemberInfo(umidValue,card.context);
		}
	}

}
