/*
 * Reacts to pager page changes in the log activity. When the page switches between 0 and 1, it
 * slides the tab underline, swaps the two tab colours and asks the protocol to refresh the list
 * for the new page. It then stores the new index in pageIndex, which the tab click listeners also
 * set after they move the pager.
 */
package cn.beldano.umlx.ui.notepad;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class LogPageChangeListener
        implements ViewPager.OnPageChangeListener {
    final LXActivityLog activity;
    int cursorOffset = 0;

    public LogPageChangeListener(LXActivityLog activity) {
        this.activity = activity;
        // With offset 40 and lineWidth 80 this is 160, the underline's x position under the second
        // tab.
        cursorOffset = (activity.offset * 2) + activity.lineWidth;// little cursor offset
    }

    @Override
    public void onPageSelected(int arg0) {
        Animation animation = null;
        switch (arg0) {
            case 0:
                if (activity.pageIndex == 1) {
                    animation = new TranslateAnimation(cursorOffset, 0, 0, 0);

                    activity.tabBar.tabOwns.setTextColor(Color.parseColor("#005999"));
                    activity.tabBar.tabOthers.setTextColor(Color.parseColor("#333333"));
                    activity.app.protocolUmlxA.ownLogHandler.refreshOwnLog();

                }
                break;
            case 1:
                if (activity.pageIndex == 0) {
                    animation = new TranslateAnimation(activity.offset, cursorOffset, 0, 0);

                    activity.tabBar.tabOwns.setTextColor(Color.parseColor("#333333"));
                    activity.tabBar.tabOthers.setTextColor(Color.parseColor("#005999"));
                    activity.app.protocolUmlxA.colleagueHandler.requestFirstPage();

                }
                break;
        }
        // Written after the branches above, which compare against the previous page.
        activity.pageIndex = arg0;
        animation.setFillAfter(true);
        animation.setDuration(300);
        activity.tabBar.tabLine.startAnimation(animation);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
