/*
 * On click, moves the Lx page's ViewPager to page 0, skipping the call when currIndex is already
 * 0.
 */
package cn.beldano.um3.ui;

import android.view.View;

class LxFirstTabClickListener implements View.OnClickListener {
	final MoreAppActivity_ViewPage_LX lxPage;

	LxFirstTabClickListener(MoreAppActivity_ViewPage_LX lxPage) {
		this.lxPage = lxPage;
	}

	@Override
	public void onClick(View v) {
		if (lxPage.currIndex != 0)
			lxPage.viewPager.setCurrentItem(0);
	}
}
