/*
 * Submit callback for the member edit dialog opened from the long-press menu. onSubmit sends the
 * edited CallRequest with type 3 plus the member's unread count, age and avatar, and onConfirm
 * does nothing.
 */
package cn.beldano.um3.ui.circle;

import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.um3.ui.view.DialogCallback;

class MemberEditCallback implements DialogCallback {
	final MemberActionDialogListener2 parent;
	private final CircleMember member;

	MemberEditCallback(
			MemberActionDialogListener2 parent,
			CircleMember member) {
		this.parent = parent;
		this.member = member;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onSubmit(CallRequest callRequest) {
		parent.parent.adminMember.sendContactWithType(callRequest, 3,
				this.member.getUnreadCount(), this.member.getAge(),
				this.member.getAvatar());
	}

}
