/*
 * Touching the page while the nickname box has focus moves focus to a target view and hides the
 * keyboard.
 */
package cn.beldano.um3.ui;

import android.view.MotionEvent;
import android.view.View;

class OthersTouchListener implements View.OnTouchListener {
    final OthersActivity activity;

    OthersTouchListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (activity.nameEdit.hasFocus()) {
            activity.focusTarget.requestFocus();
            activity.inputMethodManager.hideSoftInputFromWindow(activity
                    .getCurrentFocus().getWindowToken(), 0);
        }
        // Returns false so the touch is not consumed and normal handling still runs.
        return false;
    }
}
