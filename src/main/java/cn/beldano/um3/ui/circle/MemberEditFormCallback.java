/*
 * Submits an edited member form to the board's submitMember with 1 plus the edited member's
 * getUnreadCount() and getAge(), so those two come from the existing member and not from the form;
 * onConfirm does nothing.
 */
package cn.beldano.um3.ui.circle;

import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.um3.ui.view.DialogCallback;

class MemberEditFormCallback implements DialogCallback {
	final MemberBoardMemberClickListener parent;
	private final CircleMember member;
	MemberEditFormCallback(MemberBoardMemberClickListener parent,CircleMember member)
	{
		this.parent = parent;
		this.member=member;
	}
	
	@Override
	public void onSubmit(CallRequest request) {
		parent.board.submitMember(request, 1 ,member.getUnreadCount(),member.getAge());
	}
	@Override
	public void onConfirm() {
		
	}
}
