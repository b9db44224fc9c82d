/*
 * When a page is selected, requests that page's data and recolors the three tab labels to
 * highlight the selected one. It also slides the tab line from the previous tab's offset to the
 * new tab's offset. The previous tab is read from owner.pageTabIndex, which is set to the new page
 * only after the animation is chosen.
 */
package cn.beldano.umlx.ui.project.plan;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final LXActivityProjectPlan owner;
	
	int position = 0;
	/**
	 * one is the x offset of the second tab, the cursor width plus a cursorStart margin on each
	 * side, and two is double that; for example, width 100 and start 20 give 140 and 280.
	 */
	int one;
	int two;

	public TabPageChangeListener(LXActivityProjectPlan owner) {
		this.owner = owner;
		one = owner.cursorWidth + 2 * owner.cursorStart;
		two = one * 2;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		Animation animation = null;
		switch (arg0) {
		case 0:
			// Pages 0 and 1 both request the user's own plans, while page 2 requests the plans
			// shared for viewing.
			owner.app.projectPlanProtocol.planTodo.requestMyPlan();
			if (owner.pageTabIndex == 1)
				animation = new TranslateAnimation(one, 0, 0, 0);
			else if (owner.pageTabIndex == 2)
				animation = new TranslateAnimation(two, 0, 0, 0);
			owner.tabHolder.middleTab.setTextColor(Color.parseColor("#333333"));
			owner.tabHolder.ownsTab.setTextColor(Color.parseColor("#005999"));
			owner.tabHolder.othersTab.setTextColor(Color.parseColor("#333333"));
			break;
		// Page 1 highlights middleTab, and page 2 highlights othersTab.
		case 1:
			owner.app.projectPlanProtocol.planTodo.requestMyPlan();
			if (owner.pageTabIndex == 0)
				animation = new TranslateAnimation(owner.cursorStart, one, 0, 0);
			else if (owner.pageTabIndex == 2)
				animation = new TranslateAnimation(two, one, 0, 0);
			owner.tabHolder.middleTab.setTextColor(Color.parseColor("#005999"));
			owner.tabHolder.ownsTab.setTextColor(Color.parseColor("#333333"));
			owner.tabHolder.othersTab.setTextColor(Color.parseColor("#333333"));
			break;
		case 2:
			owner.app.projectPlanProtocol.planCommit.requestMyViewPlan();

			if (owner.pageTabIndex == 0)
				animation = new TranslateAnimation(owner.cursorStart, two, 0, 0);
			else if(owner.pageTabIndex==1)
				animation = new TranslateAnimation(one, two, 0, 0);
			owner.tabHolder.middleTab.setTextColor(Color.parseColor("#333333"));
			owner.tabHolder.ownsTab.setTextColor(Color.parseColor("#333333"));
			owner.tabHolder.othersTab.setTextColor(Color.parseColor("#005999"));
			break;
		default:
			break;
		}
		owner.pageTabIndex = arg0;
		// FillAfter keeps the line at its end offset once the 300 ms animation finishes, instead
		// of letting it jump back.
		animation.setFillAfter(true);
		animation.setDuration(300);
		owner.tabHolder.tabLine.startAnimation(animation);
	}
}
