/*
 * Moves the pager to page 1 when tapped and records pageIndex 1. The pager moves first, so its
 * page-change listener still reads the old index.
 */
package cn.beldano.umlx.ui.notepad;

import android.view.View;

class LogOthersTabClickListener implements View.OnClickListener {
    final LXActivityLog activity;

    LogOthersTabClickListener(LXActivityLog activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pageIndex != 1) {
            activity.viewPager.setCurrentItem(1);
            activity.pageIndex = 1;
        }
    }
}
