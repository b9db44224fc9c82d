package cn.beldano.um3.ui.circle;

import android.view.View;

/**
 * Shows the LBS popup menu for the clicked view.
 */
class LbsButtonClickListener implements View.OnClickListener {

    final Circle_LBS lbs;

    LbsButtonClickListener(Circle_LBS lbs) {
        this.lbs = lbs;
    }

    /**
     * The popup is anchored to the clicked view.
     */
    public void onClick(View v) {
        this.lbs.popupMenu.show(v);
    }
}
