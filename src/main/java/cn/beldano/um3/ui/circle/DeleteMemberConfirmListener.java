/*
 * Handles the positive button of the delete confirmation. It calls sendMemberRecommend with the
 * chosen member and type 2 on the admin member screen, which it reaches through both parent
 * listeners.
 */
package cn.beldano.um3.ui.circle;

import android.content.DialogInterface;

import cn.beldano.um3.data.circle.CircleMember;

class DeleteMemberConfirmListener implements DialogInterface.OnClickListener
{

	final MemberActionDialogListener2 parent;
	private final CircleMember member;


	DeleteMemberConfirmListener(MemberActionDialogListener2 parent, CircleMember member) {
		this.parent = parent;
		this.member = member;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.parent.adminMember.sendMemberRecommend(this.member, 2);
	}
}
