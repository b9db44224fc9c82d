package cn.beldano.um3.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes each list touch to the activity's gestureDetector and returns false, so the list keeps
 * its own scrolling and item clicks.
 */
class ListTouchListener implements View.OnTouchListener {
    final AddressBookActivity_Ver3 activity;

    ListTouchListener(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return false;
    }
}
