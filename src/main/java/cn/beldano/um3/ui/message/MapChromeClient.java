/*
 * Reports map page loading progress. Below 100 percent the progress dialog shows the percentage;
 * at 100 a what=2 message tells MapHandler to show the marks image and dismiss the dialog.
 */
package cn.beldano.um3.ui.message;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MapChromeClient extends WebChromeClient {
    final WebMapActivity activity;

    MapChromeClient(WebMapActivity webMapActivity) {
        this.activity = webMapActivity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            this.activity.handler.obtainMessage(2).sendToTarget();
        } else {
            this.activity.progressDialog.setMessage("正在加载地图..." + newProgress + "%");
        }
    }
}
