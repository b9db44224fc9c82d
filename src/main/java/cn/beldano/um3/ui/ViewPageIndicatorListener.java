/*
 * Each time the pager selects a page, slides the tab cursor image between two positions, swaps the
 * left and right tab colours and records that page in currIndex.
 */
package cn.beldano.um3.ui;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ViewPageIndicatorListener implements ViewPager.OnPageChangeListener {
	int offset;
	final MoreAppActivity_ViewPage_LX activity;
	
	public ViewPageIndicatorListener(MoreAppActivity_ViewPage_LX activity) {
		this.activity = activity;
		// The end position is computed once, so cursorOffset and cursorWidth must already be set.
		// For example, 15 and 90 give 15 * 2 + 90 = 120.
		this.offset = activity.cursorOffset * 2 + activity.cursorWidth;
	}
	
	@Override
	public void onPageSelected(int arg0) {//view改变事件
		System.out.println( "onPageSelected arg0:" + arg0 +"currenIndex:"+activity.currIndex);
		Animation animation = null;
		switch (arg0) {
		case 0:
			animation = new TranslateAnimation(this.offset, 0, 0, 0);
			activity.leftTab.setTextColor(Color.parseColor("#005999"));
			activity.rightTab.setTextColor(Color.parseColor("#333333"));
			break;
		case 1:
			// Page 1 slides from cursorOffset to offset, and page 0 slides from offset back to 0;
			// no other page is handled.
			animation = new TranslateAnimation(activity.cursorOffset, this.offset, 0, 0);
			activity.leftTab.setTextColor(Color.parseColor("#333333"));
			activity.rightTab.setTextColor(Color.parseColor("#005999"));
			break;
		}
		activity.currIndex = arg0;
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.cursorImage.startAnimation(animation);
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
