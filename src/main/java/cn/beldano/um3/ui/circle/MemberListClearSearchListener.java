/*
 * Clears the member list's search box on click, and any watcher attached to the box sees this as
 * an edit to empty text.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class MemberListClearSearchListener implements View.OnClickListener {
	final Circle_Member_List memberList;
	MemberListClearSearchListener(Circle_Member_List memberList)
	{
		this.memberList = memberList;
	}
	
	@Override
	public void onClick(View arg0) {
		memberList.searchBox.setText("");
	}
}
