/*
 * On the yes button of the long-press delete confirmation, removes the captured member from the
 * board with removeMember(member, 2), reaching the board through two parent links.
 */
package cn.beldano.um3.ui.circle;

import android.content.DialogInterface;

import cn.beldano.um3.data.circle.CircleMember;

class MemberRemoveConfirmListener implements DialogInterface.OnClickListener {
	final MemberActionDialogListener parent;
	private final CircleMember member;
	MemberRemoveConfirmListener(MemberActionDialogListener parent,CircleMember member)
	{
		this.parent = parent;
		this.member=member;
	}
	
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.parent.board.removeMember(member, 2);
    }
}
