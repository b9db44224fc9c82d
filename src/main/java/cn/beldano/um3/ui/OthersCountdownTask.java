/*
 * Timer task that decrements the static OthersActivity.countdown once per run and cancels itself
 * when the value reaches exactly 0.
 */
package cn.beldano.um3.ui;

import java.util.TimerTask;

class OthersCountdownTask extends TimerTask {
    // 用于倒计时
    final OthersActivity activity; // parent reference

    OthersCountdownTask(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OthersActivity.countdown--;
        if (OthersActivity.countdown == 0) {
            cancel();
        }
    }
}
