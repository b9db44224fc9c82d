/*
 * Keeps the tab strip and the message detail page in step with the pager. On each page selection
 * it moves the tab highlight and pauses the latest message detail instance, except on page 2,
 * where it resumes it. On page 1 it also copies the card's name into the personal card view.
 * Scroll state changes while page 2 is current mark unread messages as read.
 */
package cn.beldano.umlx.ui;

import android.support.v4.view.ViewPager;

import cn.beldano.um3.toolKits.Logger;

public class MultiCardPageChangeListener implements ViewPager.OnPageChangeListener {
	final MultiCardTabsView tabs;

	public MultiCardPageChangeListener(MultiCardTabsView tabs) {
		this.tabs = tabs;
	}

	@Override
	public void onPageSelected(int position) {
		tabs.setCurrentTab(position);

		switch (position) {
		case 0:
			if (LXMultiMessageDetail.latestInstance != null)
				LXMultiMessageDetail.latestInstance.onPause();
			break;
		case 1:
			if (LXMultiMessageDetail.latestInstance != null)
				LXMultiMessageDetail.latestInstance.onPause();
			// This runs only when the card is shown and a personal card instance exists; the name
			// is set on the text view and saved as displayName after the refresh.
			if (tabs.card.cardShown && LXMultiCardPersonalCard.currentCard != null) {
				LXMultiCardPersonalCard.currentCard.holder.nameText
						.setText(tabs.card.name);
				LXMultiCardPersonalCard.currentCard.refreshViews();
				LXMultiCardPersonalCard.currentCard.displayName = tabs.card.name;
			}
			break;
		case 2:
			if (LXMultiMessageDetail.latestInstance != null)
				LXMultiMessageDetail.latestInstance.onResume();
			break;

		case 3:
			// 更多
			if (LXMultiMessageDetail.latestInstance != null)
				LXMultiMessageDetail.latestInstance.onPause();
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		Logger.printToStdout("onPageScrollStateChanged arg0:" + state
				+ " currIndex:" + tabs.currentIndex);
		// This check runs for every scroll state, including idle, whenever page 2 is current and
		// unread messages exist.
		if (tabs.currentIndex == 2) {
			if (LXMultiMessageDetail.latestInstance != null && LXMultiMessageDetail.latestInstance.hasUnread) {
				LXMultiMessageDetail.latestInstance.refreshLastRead(true);
			}
		}
	}
}
