/*
 * Hides the member list's soft keyboard on every scroll state change, while onScroll itself does
 * nothing.
 */
package cn.beldano.um3.ui.circle;

import android.widget.AbsListView;

class MemberListScrollListener implements AbsListView.OnScrollListener {
	final Circle_Member_List memberList;
	MemberListScrollListener(Circle_Member_List memberList)
	{
		this.memberList = memberList;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			int pos = view.getLastVisiblePosition();
			int count = view.getCount();
		}
		// Runs for every state, idle included, not only when scrolling begins.
		memberList.setSoftInputVisible(view, false);
	}

}
