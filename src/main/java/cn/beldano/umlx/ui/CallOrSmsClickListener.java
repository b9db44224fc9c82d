/*
 * Chooses how to message the number on the call detail page. With no positive umid and no adapter
 * selection, it opens the SMS app addressed to the number. Otherwise it opens the in-app
 * conversation.
 */
package cn.beldano.umlx.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.UiUtils;

// 发送短信或者um消息
class CallOrSmsClickListener implements View.OnClickListener {

	final CallLogOfViewPage page;

	CallOrSmsClickListener(CallLogOfViewPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		if (page.umid <= 0 && !page.adapter.selected) {// 非um用户，发送短信
			UiUtils.showLongToast(page.context, "非um用户发送普通短信");
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + page.phoneNumber));
			page.startActivity(sendIntent);
		} else { // um用户，发送um消息
			if (page.phoneNumber != null && page.phoneNumber.length() > 0) {
				// A zero umid is looked up by number; a found uid is stored on the page, so later
				// clicks reuse it.
				if (page.umid == 0) {// 对方手机用户
					User user = page.app.findUserByNumber(page.phoneNumber);
					if (user != null) {
						page.umid = user.getFourth().getUid();
					}
				}
				page.app.jumpToMessage(page.context, page.phoneNumber, page.cardName,
						page.umid, 0, "通话详情");

			} else {
				// An in-app conversation is only opened for a non-empty number.
				UiUtils.showLongToast(page.context, "号码不能为空");
			}
		}

	}

}
