/*
 * Pauses the latest message detail page, if there is one, and then moves the pager to page 0.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
	final MultiCardTabsView tabs;

	FirstTabClickListener(MultiCardTabsView tabs) {
		this.tabs = tabs;
	}

	@Override
	public void onClick(View v) {
		tabs.refreshMessageDetail();
		tabs.viewPager.setCurrentItem(0);

	}
}
