/*
 * Keeps the two-tab header in step with the pager. On each page change it slides the cursor image
 * between the tabs, colours the active tab title and stores the new index on the activity.
 */
package cn.beldano.um3.ui;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener2 implements ViewPager.OnPageChangeListener {

    final MoreApp_AlumniRecord_Ver1 activity;

    /**
     * Distance from the first cursor slot to the second: the offset on both sides of the first tab
     * plus the cursor width.
     */
    int                       indicatorOffset;

    public TabPageChangeListener2(MoreApp_AlumniRecord_Ver1 activity) {
        this.activity = activity;
        // Read once here, so cursorOffset and cursorWidth must be set before this listener is
        // created; for example, offset 20 and width 100 give 140.
        this.indicatorOffset = (this.activity.cursorOffset * 2 + this.activity.cursorWidth);
    }

    // Moves the tab cursor and recolors the tab titles for the newly shown page.
    @Override
    public void onPageSelected(int position) {
        System.out.println("onPageSelected arg0:" + position + "currenIndex:" + this.activity.currIndex);

        Animation animation = null;
        switch (position) {
        case 0:
            animation = new TranslateAnimation(this.indicatorOffset, 0.0F, 0.0F, 0.0F);
            // The selected tab gets the darker blue; the other one goes back to grey.
            this.activity.alumniTab.setTextColor(Color.parseColor("#005999"));
            this.activity.systemTab.setTextColor(Color.parseColor("#333333"));
            break;
        case 1:
            animation = new TranslateAnimation(this.activity.cursorOffset, this.indicatorOffset, 0.0F, 0.0F);
            this.activity.alumniTab.setTextColor(Color.parseColor("#333333"));
            this.activity.systemTab.setTextColor(Color.parseColor("#005999"));
            break;
        default:
            break;
        }
        this.activity.currIndex = position;
        // fillAfter keeps the cursor at its end position after the 300 ms slide.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        this.activity.cursorImage.startAnimation(animation);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
