/*
 * Slides the tab indicator and swaps the two tabs' text colours when the ViewPager selects page 0
 * or 1. The slide's end offset is computed once from the page's tabWidth and indicatorOffset, so
 * both must be set before this listener is built. It also writes the page's currentIndex, which
 * the tab click listeners read to skip a no-op page change.
 */
package cn.beldano.um3.ui;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Indicator x position under the second tab: twice tabWidth plus indicatorOffset, e.g.
	 * tabWidth 100 and indicatorOffset 20 give 220.
	 */
	int initialOffset;
	final MoreAppActivity_ViewPage page;

	public TabPageChangeListener(MoreAppActivity_ViewPage page) {
		this.page = page;
		initialOffset = page.tabWidth * 2 + page.indicatorOffset;
	}

	@Override
	public void onPageSelected(int arg0) {
		Animation nextAnimation = null;
		System.out.println(arg0 + "currenIndex:" + page.currentIndex);
		switch (arg0) {
		case 0:
			if (page.currentIndex == 1) {
				// Going from page 1 to page 0 slides from initialOffset (220 in the example) back
				// to 0.
				nextAnimation = new TranslateAnimation(initialOffset, 0, 0, 0);
				page.firstTab.setTextColor(Color.parseColor("#005999"));
				page.secondTab.setTextColor(Color.parseColor("#2882bd"));
			}

			break;
		case 1:
			// From page 0 the indicator slides from tabWidth to initialOffset, 100 to 220 with
			// those widths. The selected tab gets #005999 and the other #2882bd.
			if (page.currentIndex == 0) {
				nextAnimation = new TranslateAnimation(page.tabWidth, initialOffset, 0, 0);
				page.firstTab.setTextColor(Color.parseColor("#2882bd"));
				page.secondTab.setTextColor(Color.parseColor("#005999"));
			}

			break;

		}
		// Stored before the animation so the next selection compares against the page now shown.
		page.currentIndex = arg0;
		// setFillAfter keeps the indicator at the end position once the slide finishes.
		nextAnimation.setFillAfter(true);
		nextAnimation.setDuration(300);// 0.3秒完成动画
		page.indicator.startAnimation(nextAnimation);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
}
