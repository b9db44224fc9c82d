/*
 * On click, moves the shared ViewPager to page 0, skipping the call when currentIndex is already
 * 0.
 */
package cn.beldano.um3.ui;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
	final MoreAppActivity_ViewPage viewPage;

	FirstTabClickListener(MoreAppActivity_ViewPage viewPage) {
		this.viewPage = viewPage;
	}

	@Override
	public void onClick(View v) {
		if (viewPage.currentIndex != 0)
			viewPage.viewPager.setCurrentItem(0);
	}
}
