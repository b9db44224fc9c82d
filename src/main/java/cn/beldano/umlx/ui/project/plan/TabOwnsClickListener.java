/*
 * Moves the pager to page 0 unless it is already there. setCurrentItem runs before pageTabIndex
 * changes, so the page listener still sees the old index.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

class TabOwnsClickListener implements View.OnClickListener {
	final LXActivityProjectPlan tabAct;
	TabOwnsClickListener(LXActivityProjectPlan instance) {
		this.tabAct = instance;
	}

	public void onClick(View v) {
		if (tabAct.pageTabIndex != 0) {
			tabAct.viewPager.setCurrentItem(0);
			tabAct.pageTabIndex = 0;
		}
	}
}
