/*
 * Dialog button from the offline send offer: opens a messaging screen addressed to the activity's
 * number, with the typed message as body.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CreateMessageSendSmsListener implements DialogInterface.OnClickListener {
	final CreateMessageSendClickListener sender;
	CreateMessageSendSmsListener(CreateMessageSendClickListener outer) {
		sender = outer;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("tel:" + sender.activity.number);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		i.putExtra("address", sender.activity.number);
		i.putExtra("sms_body", sender.activity.messageText);
		// setType clears the tel: data set by the constructor, so resolution goes by MIME type and
		// the extras carry address and body.
		i.setType("vnd.android-dir/mms-sms");
		sender.activity.startActivity(i);
	}
}
