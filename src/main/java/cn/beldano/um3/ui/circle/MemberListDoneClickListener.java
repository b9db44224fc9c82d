/*
 * Closes the member list. When openType is true, it first opens the circle chat screen with the
 * circle's id, name, version and type, plus the user type, as extras.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;

class MemberListDoneClickListener implements View.OnClickListener {
	final Circle_Member_List memberList;
	MemberListDoneClickListener(Circle_Member_List memberList)
	{
		this.memberList = memberList;
	}
	
	@Override
	public void onClick(View v) {
		if (memberList.openType) {
			Intent chat = new Intent(memberList.context, Circle_Chat.class);
			chat.putExtra("circleid", memberList.circleId);
			chat.putExtra("circlename", memberList.circleName);
			chat.putExtra("circleversion", memberList.circleVersion);
			chat.putExtra("circletype", memberList.circleType);
			chat.putExtra("usertype", memberList.userType);
			memberList.startActivity(chat);
		}
		// Runs in both cases, so with openType false the screen simply closes.
		memberList.finish();
	}
}
