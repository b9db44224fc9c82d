/*
 * Click handler that asks the Others activity to show its call menu, passing the activity itself.
 */
package cn.beldano.um3.ui;

import android.view.View;

class OthersCallClickListener implements View.OnClickListener {
    final OthersActivity activity;

    OthersCallClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCallMenu(activity);
    }
}
