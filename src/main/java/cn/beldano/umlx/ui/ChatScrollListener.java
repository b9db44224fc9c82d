/*
 * Tracks whether the user has moved the chat list away from its ends and hides the keyboard and
 * expression grid whenever the scroll state changes. userScrolled is set in onScroll once the list
 * is neither at the top nor at the bottom, and cleared in onScrollStateChanged when scrolling goes
 * idle.
 */
package cn.beldano.umlx.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/** 收起软键盘、表情列表面板，锁滚动条 */
class ChatScrollListener implements AbsListView.OnScrollListener {

	private final LXMultiMessageDetail activity;

	ChatScrollListener(LXMultiMessageDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		// 判定滚动条落在哪个位置
		if (((arg1 == 0) ||// 滚动条在顶部时
				(arg1 + arg2) == arg3) && (!activity.userScrolled)) {// 滚动条在底部时
			// 滚动条锁定状态
		} else {// 滚动条在中间
				// 滚动条释放的状态
			activity.userScrolled = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
		.hideSoftInputFromWindow(view.getWindowToken(), 0x2);
		activity.expressionGrid.setVisibility(View.GONE);
		// State 0 is AbsListView.SCROLL_STATE_IDLE, the only point where the scrolled flag is
		// released.
		if (scrollState == 0) {
			activity.userScrolled = false;
		}
	}
}
