/*
 * Send-card button handler. It opens SendPersonalCard with the card data, contact id and umid.
 * When the number carries the pending-verification mark, or the data or phone is missing, it shows
 * a toast explaining why instead.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.message.SendPersonalCard;

class SendCardClickListener2 implements View.OnClickListener {
	final Personal_Card card;

	SendCardClickListener2(Personal_Card card) {
		this.card = card;
	}

	@Override
	public void onClick(View view) {
		if (card.personalInfor != null) {
			if (card.isSelfCard) {
				String selfPhone = UMerCache.getInstance()
						.getSelf().getPhone();
				// For the user's own card, the number is refreshed from the cache before the
				// check, overwriting whatever phone personalInfor held.
				card.personalInfor.setPhone(selfPhone);
				if (!selfPhone.contains("待验证")) {
					Intent intent = new Intent(card.context,
							SendPersonalCard.class);
					intent.putExtra("data",
							card.personalInfor);
					intent.putExtra("contactid", card.contactId);
					intent.putExtra("umid", card.umid);
					card.startActivity(intent);
				} else
					UiUtils.showShortToast(card.context,
							"当前号码未验证，请点击验证");
			} else {

				// Other people's cards must already hold a phone; a null phone stops here with its
				// own toast, before contains is called.
				if (card.personalInfor.getPhone() != null) {
					if (!card.personalInfor.getPhone().contains("待验证")) {
						Intent intent = new Intent(card.context,
								SendPersonalCard.class);
						intent.putExtra(
								"data",
								card.personalInfor);
						intent.putExtra("contactid", card.contactId);
						intent.putExtra("umid", card.umid);
						card.startActivity(intent);
					} 	else
						UiUtils.showShortToast(card.context,
								"当前号码未验证，请点击验证");
				} else
					UiUtils.showShortToast(card.context,
							"程序未获取到手机号");
			}

		} else
			UiUtils.showShortToast(card.context, "程序未获取到数据");
	}
}
