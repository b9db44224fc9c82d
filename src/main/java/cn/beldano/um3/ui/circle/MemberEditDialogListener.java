/*
 * Submit callback for the edit dialog opened by tapping a member row while role is 1. onSubmit
 * calls sendContactWithType with type 3 and the member's unread count, age and avatar, and
 * onConfirm does nothing.
 */
package cn.beldano.um3.ui.circle;

import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.um3.ui.view.DialogCallback;

class MemberEditDialogListener implements DialogCallback {

	final AdminMemberItemClickListener listener;
	private final CircleMember member;

	MemberEditDialogListener(AdminMemberItemClickListener listener,
			CircleMember member) {
		this.listener = listener;
		this.member = member;
	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onSubmit(CallRequest callRequest) {
		listener.adminMember.sendContactWithType(callRequest, 3,
				this.member.getUnreadCount(), this.member.getAge(),
				this.member.getAvatar());
	}

}
