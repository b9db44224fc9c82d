/*
 * Keeps the tab bar in step with the pager. On each page change it slides the underline between
 * the two tabs, colours the active tab's label and stores the new position in the activity's
 * currentIndex.
 */
package cn.beldano.umlx.ui.todo;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final LXActivityTodoMain owner;
	int offset;
	
	public TabPageChangeListener(LXActivityTodoMain owner){
		this.owner = owner;
		// The underline's x position on the second tab. With cursorOffset 20 and tabCursorWidth
		// 100 it is 20*2+100 = 140.
		offset = owner.cursorOffset*2+owner.tabCursorWidth;
	}
	@Override
	public void onPageSelected(int position) {
		Animation animation = null;
		switch (position) {
		case 0:

			if (owner.currentIndex == 1) {
				// Sliding back to the first tab runs from offset to 0.
				animation = new TranslateAnimation(offset, 0, 0, 0);
				
				owner.tabBar.tabOwns.setTextColor(Color.parseColor("#005999"));
				owner.tabBar.tabOthers.setTextColor(Color.parseColor("#333333"));
			}

			break;

		case 1:

			if (owner.currentIndex == 0) {
				// Moving to the second tab starts from cursorOffset and ends at offset.
				animation = new TranslateAnimation(owner.cursorOffset, offset, 0, 0);
				
				owner.tabBar.tabOwns.setTextColor(Color.parseColor("#333333"));
				owner.tabBar.tabOthers.setTextColor(Color.parseColor("#005999"));
			}

			break;
		}
		// currentIndex is updated only after the switch above has read the old value to pick the
		// slide direction.
		owner.currentIndex = position;
		// Fill-after keeps the underline where the slide ends instead of snapping back.
		animation.setFillAfter(true);
		animation.setDuration(300);
		
		owner.tabBar.tabLine.startAnimation
(animation);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
