package cn.beldano.um3.ui.circle;

import cn.beldano.um3.ui.view.CountdownListener;

/**
 * Timeout callback for the LBS loading dialog.
 */
class LbsReloadCallback implements CountdownListener {

    final Circle_LBS lbs;

    LbsReloadCallback(Circle_LBS lbs) {
        this.lbs = lbs;
    }

    /**
     * Called when the loading countdown runs out; shows the empty state.
     */
    @Override
    public void onTimeout() {
        this.lbs.showEmpty();
    }
}
