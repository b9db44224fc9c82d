package cn.beldano.um3.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import cn.beldano.um3.toolKits.Logger;

/**
 * A link the page offers as a download (an app package, a file) is handed to the system: the
 * WebView itself cannot save it.
 */
class BowserDownloadListener implements DownloadListener {
	BowserDownloadListener(UMWebBowser o) { owner = o; }
	final UMWebBowser owner;

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		Logger.info("browser", "onDownloadStart url:" + url + " mimetype:" + mimetype);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			owner.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.info("browser", "onDownloadStart no handler for url:" + url);
		}
	}

}
