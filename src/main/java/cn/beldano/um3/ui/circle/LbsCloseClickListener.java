/*
 * Click handler that finishes the Circle_LBS activity passed to its constructor, closing the LBS
 * screen.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

/**
 * Closes the LBS screen.
 */
class LbsCloseClickListener implements View.OnClickListener {

    final Circle_LBS lbs;

    LbsCloseClickListener(Circle_LBS lbs) {
        this.lbs = lbs;
    }

    public void onClick(View v) {
        this.lbs.finish();
    }
}
