/*
 * Hides the multi-select screen's tip view when run; GONE also removes it from the layout.
 */
package cn.beldano.um3.ui;

import android.view.View;

class MultiSelectHideRunnable implements Runnable {
    final MutilSelectPeopleActivity activity;

    MultiSelectHideRunnable(MutilSelectPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipView.setVisibility(View.GONE);
    }
}
