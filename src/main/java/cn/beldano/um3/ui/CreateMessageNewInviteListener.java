/*
 * Invite button of the new compose screen's dialog: sends the invite SMS text to the activity's
 * current number and confirms with a toast.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * 发送邀请
 */
class CreateMessageNewInviteListener implements DialogInterface.OnClickListener {
	final CreateMessageNewResultHandler handler;
	CreateMessageNewInviteListener(CreateMessageNewResultHandler outer) {
		handler = outer;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A non-empty app user name overwrites activity.name; a null or empty one keeps the old
		// value.
		if(handler.activity.app.userName!=null&&!handler.activity.app.userName.equals("")){
			handler.activity.name = handler.activity.app.userName;
		}
		// The SMS goes to activity.number, the single recipient field, not to the joined numbers
		// string.
		NetworkUtil.sendSms(handler.activity.number, handler.activity.getString(R.string.invite_sms));
		UiUtils.showShortToast(handler.activity.context, handler.activity.getString (R.string.invite_sms_sended));
	}
}
