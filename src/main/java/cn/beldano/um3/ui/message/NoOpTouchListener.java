/*
 * Touch listener that returns false for every event, so it never consumes touches and the view's
 * own handling still runs.
 */
package cn.beldano.um3.ui.message;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final IconViewActivity activity;

    NoOpTouchListener(IconViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
