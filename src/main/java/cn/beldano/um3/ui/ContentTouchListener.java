package cn.beldano.um3.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds each touch on the content view to the activity's gestureDetector and returns false, so the
 * view still handles the touch normally.
 */
class ContentTouchListener implements View.OnTouchListener {
    final AddressBookActivity_Ver3 activity;

    ContentTouchListener(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return false;
    }
}
