/*
 * A Handler bound to the member list that keeps Handler's empty handleMessage, so plain sent
 * messages are ignored.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;

class MemberListEmptyHandler extends Handler {
	final Circle_Member_List memberList;
	MemberListEmptyHandler(Circle_Member_List memberList)
	{
		this.memberList = memberList;
	}
}
