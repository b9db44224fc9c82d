/*
 * Drives the browser's progress bar from WebView load progress and hides the bar once a load
 * completes.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BowserChromeClient extends WebChromeClient {
	BowserChromeClient(UMWebBowser o) { owner = o; }
	final UMWebBowser owner;

	@Override
	public void onProgressChanged(WebView view, int progress) {
		owner.progressBar.setProgress(progress);
		owner.progressBar.getVisibility();
		// At 100 the bar is reset to 0 as well as hidden. The next load's first partial value,
		// such as 10, then passes the check below and shows the bar again.
		if (owner.progressBar.getProgress() == 100) {
			owner.progressBar.setProgress(0);
			owner.progressBar.setVisibility(View.GONE);
		}
		// A hidden bar reappears for any progress strictly between 0 and 100.
		if (owner.progressBar.getVisibility() != View.VISIBLE) {
			if ((owner.progressBar.getProgress() > 0)
					&& (owner.progressBar.getProgress() < 100)) {
				owner.progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

}
