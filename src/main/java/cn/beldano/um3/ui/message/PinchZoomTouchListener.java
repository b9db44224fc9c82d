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
                // The first finger down resets mapScale to MODE_TRAFFIC.
                this.activity.mapScale = WebMapActivity.MODE_TRAFFIC;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // On release, a tracked spacing above 10 is compared with the start spacing in
                // latitude. Smaller zooms out, larger zooms in. Either way the end spacing becomes
                // the new start.
                if (this.activity.accuracy > 10.0f) {
                    if (this.activity.latitude > this.activity.accuracy) {
                        this.activity.changeZoom(false);
                    } else if (this.activity.latitude < this.activity.accuracy) {
                        this.activity.changeZoom(true);
                    }
                }
                this.activity.latitude = this.activity.accuracy;
                this.activity.mapScale = WebMapActivity.MODE_NORMAL;
                break;
            case MotionEvent.ACTION_MOVE:
                // During a move, the spacing is recorded only while mapScale is MODE_SATELLITE and
                // the spacing exceeds 10.
                if (!(this.activity.mapScale == WebMapActivity.MODE_TRAFFIC || this.activity.mapScale != WebMapActivity.MODE_SATELLITE || (distance = this.activity.spacing(event)) <= 10.0f)) {
                    this.activity.accuracy = distance;
                    break;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger stores the start spacing. Only above 10 does mapScale switch to
                // MODE_SATELLITE, which enables move tracking.
                this.activity.latitude = this.activity.spacing(event);
                if (this.activity.latitude > 10.0) {
                    this.activity.mapScale = WebMapActivity.MODE_SATELLITE;
                    break;
                }
                break;
        }
        // Returning true consumes every touch on the view.
        return true;
    }
}
