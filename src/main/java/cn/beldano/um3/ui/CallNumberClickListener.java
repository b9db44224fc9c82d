/*
 * Places a call from the detail screen. When loginState is 2 the call goes through the app, and
 * otherwise it is made as an ordinary phone call.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;

class CallNumberClickListener implements View.OnClickListener {
	final CallDetailActivity activity;

	CallNumberClickListener(CallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.app.loginState != 2) {
			// Without that login state, a non-empty number is dialed at once with ACTION_CALL
			// after a toast saying the network failed. A null or empty number goes to dialViaPhone
			// instead.
			if ((this.activity.number != null) && (this.activity.number.length() > 0)) {
				UiUtils.showLongToast(this.activity, "网络连接失败，自动转为普通电话");
				Uri uri = Uri.parse("tel:" + this.activity.number);
				Intent intent = new Intent(Intent.ACTION_CALL,
						uri);
				this.activity.startActivity(intent);
			} else {
				this.activity.dialViaPhone(this.activity);
			}
		} else {
			this.activity.app.jumpToCall(this.activity, this.activity.number, this.activity.name,
					this.activity.umid, 0);
		}
	}
}
