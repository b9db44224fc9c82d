/*
 * Result handler for the new compose screen, dispatched on arg1. A value of 1 opens a three-button
 * dialog offering SMS, invite or cancel, while 2 and 3 show a server-timeout toast. Any other
 * value is ignored.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class CreateMessageNewResultHandler extends Handler {
	final CreateMessageActivity_New activity;
	CreateMessageNewResultHandler(CreateMessageActivity_New outer) {
		activity = outer;
	}
		
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only arg1 is checked; what is not used here.
		switch (msg.arg1){
		case 1:
			String title = activity.getString(R.string.prompt);
			String message = activity.getString(R.string.can_not_createmessage_unumer_prompt);
			String leftButton = activity.getString(R.string.send_sms);
			String middleButton = activity.getString(R.string.invite);
			String rightButton = activity.getString(R.string.cancel);		
			// The left and middle buttons get listeners that read number and messageText from the
			// same activity.
			DialogInterface.OnClickListener leftListener = new CreateMessageNewSmsDialogListener(this);
			DialogInterface.OnClickListener centerListener =  new CreateMessageNewInviteListener(this);
			// Cancel gets no listener, so pressing it runs no code from this handler.
			DialogInterface.OnClickListener rightListener = null;
			activity.showThreeButtonDialog(title, message, leftButton, middleButton, rightButton, leftListener, centerListener, rightListener);
			break;
		case 2:
		case 3:
			UiUtils.showShortToast(activity.context, "服务器响应超时,请重试");	
			break;
		default:
			break;
		}
		
	}
}
