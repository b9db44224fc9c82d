/*
 * Invite button handler. It shows a progress toast, loads the invite_sms string resource and
 * passes it, with the card's phone number, to NetworkUtil.sendSms.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class InviteSmsClickListener3 implements View.OnClickListener {
	final Personal_Card card;

	InviteSmsClickListener3(Personal_Card card) {
		this.card = card;
	}

	@Override
	public void onClick(View view) {
		UiUtils.showShortToast(card.context, "正在生成邀请短信...");
		String smsContent = card.context.getString(R.string.invite_sms);
		NetworkUtil.sendSms(card.context, card.phoneNumber,
				smsContent);
	}
}
