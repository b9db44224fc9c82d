/*
 * Runs the deferred member search: message 0 calls adapter.search with the list's searchText and
 * searchGrew as they stand when the message is handled, not when it was sent.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;
import android.os.Message;

class MemberListSearchHandler extends Handler {
	final Circle_Member_List memberList;
	MemberListSearchHandler(Circle_Member_List memberList)
	{
		this.memberList = memberList;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			memberList.adapter.search(memberList.searchText,memberList.searchGrew);
			break;
		}
		super.handleMessage(msg);
	}
}
