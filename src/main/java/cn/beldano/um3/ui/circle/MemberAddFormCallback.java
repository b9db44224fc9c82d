/*
 * Forwards an edit form submission to the board's submitMember, passing 1 plus the original
 * member's getUnreadCount() and getAge(), so those two values come from the member being edited
 * and not from the form; onConfirm does nothing.
 */
package cn.beldano.um3.ui.circle;

import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.um3.ui.view.DialogCallback;

class MemberAddFormCallback implements DialogCallback {
	final MemberActionDialogListener parent;
	private final CircleMember member;
	MemberAddFormCallback(MemberActionDialogListener parent,CircleMember member)
	{
		this.parent = parent;
		this.member=member;
	}
	
	@Override
	public void onSubmit(CallRequest request) {
		parent.parent.board.submitMember(request, 1 ,member.getUnreadCount(),member.getAge());
	}
	@Override
	public void onConfirm() {
		
	}
}
