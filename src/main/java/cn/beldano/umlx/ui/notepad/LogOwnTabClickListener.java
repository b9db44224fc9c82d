/*
 * Moves the pager to page 0 when tapped and records pageIndex 0. The pager moves first, so its
 * page-change listener still reads the old index.
 */
package cn.beldano.umlx.ui.notepad;

import android.view.View;

class LogOwnTabClickListener implements View.OnClickListener {
    final LXActivityLog activity;

    LogOwnTabClickListener(LXActivityLog activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pageIndex != 0) {
            activity.viewPager.setCurrentItem(0);
            activity.pageIndex = 0;
        }
    }
}
