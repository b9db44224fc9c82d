/*
 * Click listener that opens InviteActivity from the QR-code download screen, building the intent
 * from the owner's context field.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class QRCodeInviteListener implements OnClickListener {

	final UMQRCodeDownload owner;

	QRCodeInviteListener(UMQRCodeDownload owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(View v) {

		Intent inviteIntent = new Intent(owner.context, InviteActivity.class);
		owner.startActivity(inviteIntent);

	}

}
