package cn.beldano.um3.ui.circle;

import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.um3.ui.view.DialogCallback;

class MemberEditCallback implements DialogCallback {
	final MemberActionDialogListener2 parent;
	private final CircleMember management2;

	MemberEditCallback(
			MemberActionDialogListener2 memberActionDialogListener2,
			CircleMember management) {
		parent = memberActionDialogListener2;
		management2 = management;
	}

	@Override
	public void onConfirm() {
	}

	/**
	 * Same send as MemberEditDialogListener, reached from the long-click edit path.
	 */
	@Override
	public void onSubmit(CallRequest callRequest) {
		parent.parent.adminMember.sendContactWithType(callRequest, 3,
				this.management2.getUnreadCount(), this.management2.getAge(),
				this.management2.getAvatar());
	}

}
