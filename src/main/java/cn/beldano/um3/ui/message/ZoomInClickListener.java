/*
 * Each click calls WebMapActivity.changeZoom(true), the same zoom-in call that a widening pinch
 * makes.
 */
package cn.beldano.um3.ui.message;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
    final WebMapActivity activity;

    ZoomInClickListener(WebMapActivity webMapActivity) {
        this.activity = webMapActivity;
    }

    public void onClick(View v) {
        this.activity.changeZoom(true);
    }
}
