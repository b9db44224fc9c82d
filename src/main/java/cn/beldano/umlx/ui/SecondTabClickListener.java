/*
 * Pauses the latest message detail page, if there is one, and then moves the pager to page 1.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
	final MultiCardTabsView tabs;

	SecondTabClickListener(MultiCardTabsView tabs) {
		this.tabs = tabs;
	}

	@Override
	public void onClick(View v) {
		tabs.refreshMessageDetail();
		tabs.viewPager.setCurrentItem(1);
	}
}
