/*
 * Click listener that leaves the QR-code download screen by running its back-key handling.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class QRCodeBackListener implements OnClickListener {

	final UMQRCodeDownload owner;

	QRCodeBackListener(UMQRCodeDownload owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(View v) {

		owner.onBackPressed();

	}

}
