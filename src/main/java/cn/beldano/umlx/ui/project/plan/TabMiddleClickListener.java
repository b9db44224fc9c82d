/*
 * Moves the pager to page 2 unless it is already there. setCurrentItem runs before pageTabIndex
 * changes, so the page listener still sees the old index.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

class TabMiddleClickListener implements View.OnClickListener {
	final LXActivityProjectPlan tabAct;
	TabMiddleClickListener(LXActivityProjectPlan instance) {
		this.tabAct = instance;
	}

	@Override
	public void onClick(View v) {
		if (tabAct.pageTabIndex != 2) {
			tabAct.viewPager.setCurrentItem(2);
			tabAct.pageTabIndex = 2;
		}
	}
}
