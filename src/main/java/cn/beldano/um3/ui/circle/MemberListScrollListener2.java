/*
 * Any scroll state other than idle (0) turns off the admin member screen's side bar flag. Every
 * state change, idle included, hides the soft keyboard.
 */
package cn.beldano.um3.ui.circle;

import android.widget.AbsListView;

class MemberListScrollListener2 implements AbsListView.OnScrollListener {
	final Circle_AdminMember owner;
	MemberListScrollListener2(Circle_AdminMember memberActivity) {
		owner = memberActivity;
	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState != 0) {
			owner.sideBarEnabled = false;
		}
		owner.setSoftInputVisible(view, false);
	}
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
}
