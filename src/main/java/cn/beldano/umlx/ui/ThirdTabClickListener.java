/*
 * Pauses the message detail page and then moves to page 2, where the page-change listener resumes
 * it.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class ThirdTabClickListener implements View.OnClickListener {
	final MultiCardTabsView tabs;

	ThirdTabClickListener(MultiCardTabsView tabs) {
		this.tabs = tabs;
	}

	@Override
	public void onClick(View v) {
		tabs.refreshMessageDetail();
		tabs.viewPager.setCurrentItem(2);
	}
}
