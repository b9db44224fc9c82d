/*
 * SMS button of the old compose screen's result dialog: opens a messaging screen addressed to the
 * activity's number, prefilled with the typed message.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CreateMessageUnumerSmsListener implements DialogInterface.OnClickListener {
	final CreateMessageResultHandler handler;
	CreateMessageUnumerSmsListener(CreateMessageResultHandler outer) {
		handler = outer;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("tel:" + handler.activity.number);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		i.putExtra("address", handler.activity.number);
		i.putExtra("sms_body", handler.activity.messageText);
		// setType clears the tel: data URI given to the constructor, so the intent resolves by
		// MIME type and the address comes from the extras.
		i.setType("vnd.android-dir/mms-sms");
		handler.activity.startActivity(i);
	}
}
