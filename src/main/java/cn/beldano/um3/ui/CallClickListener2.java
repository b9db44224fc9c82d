/*
 * Call button handler on a card. It refuses with a toast when the card is the user's own or its
 * umid equals the cached self umid; otherwise it opens card action 0.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.UiUtils;

class CallClickListener2 implements View.OnClickListener {
	final Personal_Card card;

	CallClickListener2(Personal_Card card) {
		this.card = card;
	}

	@Override
	public void onClick(View view) {
		if (!card.isSelfCard) {
			boolean sameToSelf = card.umid == UMerCache.getInstance()
					.getSelf().getUmid();
			if (sameToSelf)
				UiUtils.showShortToast(card.context, "不能给自己拨打电话");
			else
				card.showCardActions(0);
		}
		else if (card.isSelfCard) {
			UiUtils.showShortToast(card.context, "不能给自己拨打电话");

		}
	}
}
