/*
 * Sends a new member filled in on the add form to the board's submitMember with 0 for all three
 * numeric arguments; onConfirm does nothing.
 */
package cn.beldano.um3.ui.circle;

import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.um3.ui.view.DialogCallback;

class MemberBoardFormCallback implements DialogCallback {
	final MemberBoardItemClickListener parent;
	MemberBoardFormCallback(MemberBoardItemClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onSubmit(CallRequest request) {
		parent.board.submitMember(request, 0, 0,0);
	}
	@Override
	public void onConfirm() {
		
	}
}
