/*
 * Opens the add-from-contacts screen for the current circle, passing its id and version, isAdmin
 * set to true, and a fromTag of "circle_member_list".
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;

class MemberListAddContactClickListener implements View.OnClickListener {
	final Circle_Member_List memberList;
	MemberListAddContactClickListener(Circle_Member_List memberList)
	{
		this.memberList = memberList;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(memberList.context, Cirlce_AddFromContact.class);
		intent.putExtra("circleid", memberList.circleId);
		intent.putExtra("version", memberList.circleVersion);
		intent.putExtra("isAdmin", true);
		intent.putExtra("fromTag", "circle_member_list");
		memberList.startActivity(intent);
	}
}
