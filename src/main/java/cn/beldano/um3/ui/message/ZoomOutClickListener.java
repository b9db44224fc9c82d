/*
 * Each click calls WebMapActivity.changeZoom(false), the same zoom-out call that a narrowing pinch
 * makes.
 */
package cn.beldano.um3.ui.message;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
    final WebMapActivity activity;

    ZoomOutClickListener(WebMapActivity webMapActivity) {
        this.activity = webMapActivity;
    }

    public void onClick(View v) {
        this.activity.changeZoom(false);
    }
}
