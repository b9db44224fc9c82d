/*
 * On the confirmation's yes button, removes the captured member from the board with
 * removeMember(member, 2); the button index i is ignored.
 */
package cn.beldano.um3.ui.circle;

import android.content.DialogInterface;

import cn.beldano.um3.data.circle.CircleMember;

class MemberDeleteConfirmListener implements DialogInterface.OnClickListener {
	final MemberBoardMemberClickListener parent;
	private final CircleMember member;
	MemberDeleteConfirmListener(MemberBoardMemberClickListener parent,CircleMember member)
	{
		this.parent = parent;
		this.member=member;
	}
	
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.board.removeMember(member, 2);
    }
}
