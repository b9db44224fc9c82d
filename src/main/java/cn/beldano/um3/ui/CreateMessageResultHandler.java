/*
 * Result handler for the old compose screen, dispatched on arg1. A value of 1 opens a dialog
 * offering SMS, invite or cancel for the recipient. Values 2 and 3 come from the send listener's
 * delayed messages and show a long timeout toast.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.beldano.um3.R;

class CreateMessageResultHandler extends Handler {
	final CreateMessageActivity activity;
	CreateMessageResultHandler(CreateMessageActivity outer) {
		activity = outer;
	}
		
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1){
		case 1:
			// Positive, neutral and negative buttons map to SMS, invite and cancel; cancel runs no
			// code here.
			new AlertDialog.Builder(activity)
			.setTitle(R.string.prompt)
			.setMessage(R.string.can_not_createmessage_unumer_prompt)
			.setPositiveButton(R.string.send_sms,
					new CreateMessageUnumerSmsListener(this)).setNeutralButton(R.string.invite, new CreateMessageInviteListener(this)).setNegativeButton(R.string.cancel, null).show();	
			break;
		case 2:
		case 3:
			Toast.makeText(activity, activity.getString(R.string.net_contect_timeout), Toast.LENGTH_LONG).show();	
			break;
		default:
			break;
		}
		
	}
}
