/*
 * Click listener that passes exit handling to UiUtils.showExitDialog, using the activity's
 * context.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;

class OthersExitClickListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersExitClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.showExitDialog(activity.context);
    }
}
