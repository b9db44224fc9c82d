/*
 * Moves the pager to page 3 without first pausing the message detail page.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class FourthTabClickListener implements View.OnClickListener {

	final MultiCardTabsView tabs;

	FourthTabClickListener(MultiCardTabsView tabs) {
		this.tabs = tabs;
	}

	@Override
	public void onClick(View v) {
		tabs.viewPager.setCurrentItem(3);
	}
}
