/*
 * Keeps navigation inside the in-app browser and ties the progress bar to page loads, with log
 * lines for page start, page finish and errors.
 */
package cn.beldano.um3.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.beldano.um3.toolKits.Logger;

class BowserWebViewClient extends WebViewClient {
	BowserWebViewClient(UMWebBowser o) { owner = o; }
	final UMWebBowser owner;

	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.printToStdout("onPageFinished view.getTitle==>>>>>>>>>>>>>"
				+ view.getTitle());
		// Hides the bar when the page ends, even if progress never reported 100.
		owner.progressBar.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.printToStdout("onPageStarted view.getTitle==>>>>>>>>>>>>>"
				+ view.getTitle());
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Errors are only logged. Super is not called and nothing is shown to the user.
		Logger.info("browser", "onReceivedError");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link is loaded in this same WebView, and returning true tells WebView the URL has
		// been handled here.
		owner.progressBar.setVisibility(View.VISIBLE);
		view.loadUrl(url);
		Logger.info("browser", "shouldOverrideUrlLoading");
		return true;
	}

}
