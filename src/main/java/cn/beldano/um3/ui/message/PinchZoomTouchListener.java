package cn.beldano.um3.ui.message;

import android.view.MotionEvent;
import android.view.View;

class PinchZoomTouchListener implements View.OnTouchListener {
    final WebMapActivity activity;

    PinchZoomTouchListener(WebMapActivity webMapActivity) {
        this.activity = webMapActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        float distance;
        // Masking with ACTION_MASK drops the pointer index, so secondary pointer down and up
        // match.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first finger down resets touchMode to MODE_TRAFFIC.
                this.activity.touchMode = WebMapActivity.MODE_TRAFFIC;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // On release, a tracked spacing above 10 is compared with the start spacing.
                // Smaller zooms out, larger zooms in. Either way the end spacing becomes the new
                // start.
                if (this.activity.endSpacing > 10.0f) {
                    if (this.activity.startSpacing > this.activity.endSpacing) {
                        this.activity.changeZoom(false);
                    } else if (this.activity.startSpacing < this.activity.endSpacing) {
                        this.activity.changeZoom(true);
                    }
                }
                this.activity.startSpacing = this.activity.endSpacing;
                this.activity.touchMode = WebMapActivity.MODE_NORMAL;
                break;
            case MotionEvent.ACTION_MOVE:
                // During a move, the spacing is recorded only while touchMode is MODE_SATELLITE and
                // the spacing exceeds 10.
                if (!(this.activity.touchMode == WebMapActivity.MODE_TRAFFIC || this.activity.touchMode != WebMapActivity.MODE_SATELLITE || (distance = this.activity.spacing(event)) <= 10.0f)) {
                    this.activity.endSpacing = distance;
                    break;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger stores the start spacing. Only above 10 does touchMode switch to
                // MODE_SATELLITE, which enables move tracking.
                this.activity.startSpacing = this.activity.spacing(event);
                if (this.activity.startSpacing > 10.0) {
                    this.activity.touchMode = WebMapActivity.MODE_SATELLITE;
                    break;
                }
                break;
        }
        // Returning true consumes every touch on the view.
        return true;
    }
}
