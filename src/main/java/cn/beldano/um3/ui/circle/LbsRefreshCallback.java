/*
 * Countdown expiry handler for the refresh dialog; it reaches Circle_LBS through the click
 * listener that created it and calls showEmpty.
 */
package cn.beldano.um3.ui.circle;

import cn.beldano.um3.ui.view.CountdownListener;

/**
 * Timeout callback for the LBS refresh dialog.
 */
class LbsRefreshCallback implements CountdownListener {

    final LbsRefreshClickListener owner;

    LbsRefreshCallback(LbsRefreshClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeout() {
        this.owner.lbs.showEmpty();
    }
}
