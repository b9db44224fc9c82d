/*
 * On click, moves the Lx page's ViewPager to page 1, skipping the call when currIndex is already
 * 1.
 */
package cn.beldano.um3.ui;

import android.view.View;

class LxSecondTabClickListener implements View.OnClickListener {
	final MoreAppActivity_ViewPage_LX lxPage;

	LxSecondTabClickListener(MoreAppActivity_ViewPage_LX lxPage) {
		this.lxPage = lxPage;
	}

	@Override
	public void onClick(View v) {
		if (lxPage.currIndex != 1)
			lxPage.viewPager.setCurrentItem(1);
	}
}
