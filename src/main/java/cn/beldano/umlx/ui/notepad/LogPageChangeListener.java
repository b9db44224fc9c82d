package cn.beldano.umlx.ui.notepad;

import android.graphics.Color;
import android.support.v4.view.ba;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class LogPageChangeListener
        implements ba {
    final LXActivityLog activity;
    int cursorOffset = 0;

    public LogPageChangeListener(LXActivityLog activity) {
        this.activity = activity;
        // Example: offset 40 and lineWidth 80 give 2*40+80 = 160.
        cursorOffset = (activity.offset * 2) + activity.lineWidth;// little cursor offset
    }

    @Override
    public void a(int arg0) {
        Animation animation = null;
        switch (arg0) {
            case 0:
                if (activity.pageIndex == 1) {
                    animation = new TranslateAnimation(cursorOffset - activity.lineWidth * 2, 0, 0, 0);

                    activity.tabBar.ownTab.setTextColor(Color.parseColor("#005999"));
                    activity.tabBar.othersTab.setTextColor(Color.parseColor("#333333"));
                    // Reloads own logs each time that side is reached from the other side.
                    activity.app.protocolUmlxA.ownLogQuery.query();

                }
                break;
            case 1:
                if (activity.pageIndex == 0) {
                    // With the example numbers the cursor slides from 40 to 160.
                    animation = new TranslateAnimation(activity.offset, cursorOffset, 0, 0);

                    activity.tabBar.ownTab.setTextColor(Color.parseColor("#333333"));
                    activity.tabBar.othersTab.setTextColor(Color.parseColor("#005999"));
                    // Reloads others' logs each time that side is reached from page 0.
                    activity.app.protocolUmlxA.othersLogQuery.query();
                }
                break;
        }
        activity.pageIndex = arg0;
        animation.setFillAfter(true);
        animation.setDuration(300);
        activity.tabBar.cursor.startAnimation(animation);
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {
    }

    @Override
    public void b(int arg0) {
    }
}
