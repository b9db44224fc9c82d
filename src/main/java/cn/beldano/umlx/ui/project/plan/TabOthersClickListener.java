/*
 * Moves the pager to page 1 unless it is already there. setCurrentItem runs before pageTabIndex
 * changes, so the page listener still sees the old index.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

class TabOthersClickListener implements View.OnClickListener {
	final LXActivityProjectPlan tabAct;
	TabOthersClickListener(LXActivityProjectPlan instance) {
		this.tabAct = instance;
	}

	public void onClick(View v) {
		if (tabAct.pageTabIndex != 1) {
			tabAct.viewPager.setCurrentItem(1);
			tabAct.pageTabIndex = 1;
		}
	}
}
