/*
 * Call button for the dial pad. It strips a country prefix from the typed number and finds which
 * um user the number belongs to. It then opens that user's message detail, or asks for the
 * number's status and schedules a later check.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.UMerCache;

class DialCallClickListener implements View.OnClickListener {
	final Calllog_DialActivity dialActivity;

	DialCallClickListener(Calllog_DialActivity activity) {
		this.dialActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// With nothing typed, it jumps straight to the message screen with an empty number.
		if (Calllog_DialActivity.inputNumber.length() == 0) {
			dialActivity.app.jumpToMessage(dialActivity, Calllog_DialActivity.inputNumber, "", 0, 0, "通话");
		} else {
			String tmp = Calllog_DialActivity.inputNumber;
			// "+86" plus an 11-digit number loses 3 characters and "86" loses 2; "0086" loses 4,
			// since it does not start with "86".
			if (tmp.indexOf("+86") == 0) {
				tmp = tmp.substring(3);
			} else if (tmp.indexOf("86") == 0) {
				tmp = tmp.substring(2);
			} else if (tmp.indexOf("0086") == 0) {
				tmp = tmp.substring(4);
			}
			//是登录用户的号码，拨拨自己
			if (tmp.equals(UMerCache.getInstance().getSelf().getNumber()) || tmp.equals(UMerCache.getInstance().getSelf().getUmid() + "")) {
				dialActivity.targetUmid = UMerCache.getInstance().getSelf().getUmid();
				tmp = UMerCache.getInstance().getSelf().getNumber();
				dialActivity.targetName = MyApp.instance.userName;
			}
			// The contact list is searched by number only while no target name has been set.
			if (dialActivity.targetName.equals("")) {
				User tmpu = dialActivity.app.findUserByNumber(tmp);
				if (tmpu != null) {// 通讯录用户同号判断
					dialActivity.targetName = tmpu.getName();
					dialActivity.targetUmid = tmpu.getAccount().getUmid();
				} else {
					tmpu = dialActivity.app.findUserByNumber(tmp);
					if (tmpu != null) {
						dialActivity.targetName = tmpu.getName();
						dialActivity.targetUmid = tmpu.getAccount().getUmid();
					}
				}
			}
			// Input shorter than 11 characters is also tried as a numeric user id. Non-numeric
			// text throws, the exception is caught and printed, and the target is left as it was.
			if (tmp.length() < 11) {
				try {
					User tmpu = dialActivity.app.findUserById(Integer.parseInt(tmp));
					if (tmpu != null) {
						dialActivity.targetName = tmpu.getName();
						dialActivity.targetUmid = tmpu.getAccount().getUmid();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// With a known umid, the name falls back to the number itself. Otherwise a status
			// query of kind 2 is sent, and the number is kept in targetNumber for the scheduled
			// check.
			if (dialActivity.targetUmid > 0) {
				if (dialActivity.targetName.equals(""))
					dialActivity.targetName = tmp;
				dialActivity.jumpToMessageDetail(tmp, dialActivity.targetName, dialActivity.targetUmid);
			} else {
				dialActivity.app.partStatusProtocol.sendQueryPartUserStatus(2, tmp);
				dialActivity.targetNumber = tmp;
				dialActivity.scheduleDelayedCheck();

			}
		}
	}
}
