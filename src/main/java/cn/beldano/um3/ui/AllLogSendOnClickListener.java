/*
 * Send button for one contact's log screen: um users go to the in-app message screen, and everyone
 * else gets the system SMS composer.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.UiUtils;

class AllLogSendOnClickListener implements View.OnClickListener {

	final CallOnePeopleAllLogActivity allLogActivity;

	AllLogSendOnClickListener(CallOnePeopleAllLogActivity activity) {
		this.allLogActivity = activity;
	}

	@Override
	public void onClick(View view) {
		// The in-app path is taken when a umid is known or the adapter's hasMissed flag is set;
		// otherwise the number goes into an smsto: intent.
		if (allLogActivity.umid > 0 || allLogActivity.adapter.hasMissed) {
			if (allLogActivity.number != null && allLogActivity.number.length() > 0) {
				// If umid is still 0, a contact lookup by number fills it in; on a miss it stays 0
				// and the jump still happens.
				if (allLogActivity.umid == 0) {
					User tmpu = allLogActivity.app.findUserByNumber(allLogActivity.number);
					if (tmpu != null) {
						allLogActivity.umid = tmpu.getAccount().getUmid();
					}

				}
				allLogActivity.app.jumpToMessage(allLogActivity, allLogActivity.number, allLogActivity.name, allLogActivity.umid,0,"");
			} else {
				// A null or empty number stops the in-app path with a toast.
				UiUtils.showLongToast(allLogActivity.context, "号码不能为空");
			}

		} else {
			UiUtils.showLongToast(allLogActivity.context, "非um用户发送普通短信");
			Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + allLogActivity.number));
			allLogActivity.startActivity(it);
		}
	}
}
