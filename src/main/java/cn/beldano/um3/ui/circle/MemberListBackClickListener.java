/*
 * Makes the on-screen back view act like the system back button by calling the activity's
 * onBackPressed.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class MemberListBackClickListener implements View.OnClickListener {
	final Circle_Member_List memberList;
	MemberListBackClickListener(Circle_Member_List memberList)
	{
		this.memberList = memberList;
	}
	
	@Override
	public void onClick(View v) {
		memberList.onBackPressed();
	}
}
