/*
 * On click, moves the shared ViewPager to page 1, skipping the call when currentIndex is already
 * 1.
 */
package cn.beldano.um3.ui;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
	final MoreAppActivity_ViewPage viewPage;

	SecondTabClickListener(MoreAppActivity_ViewPage viewPage) {
		this.viewPage = viewPage;
	}

	@Override
	public void onClick(View v) {
		if (viewPage.currentIndex != 1)
			viewPage.viewPager.setCurrentItem(1);
	}
}
