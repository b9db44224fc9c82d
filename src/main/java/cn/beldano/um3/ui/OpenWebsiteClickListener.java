/*
 * Click handler on the QR code download screen. It logs a fixed download address and opens it with
 * an ACTION_VIEW intent, so the system picks the app that shows it.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.toolKits.Logger;

class OpenWebsiteClickListener implements View.OnClickListener {
	final UMQRCodeDownload download;

	OpenWebsiteClickListener(UMQRCodeDownload download) {
		this.download = download;
	}

	@Override
	public void onClick(View view) {
		String urlStr = "http://www.app-download.example/dl";
		Logger.printToStdout("urlStr:" + urlStr);
		Uri uri = Uri.parse(urlStr);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		download.context.startActivity(intent);
	}
}
