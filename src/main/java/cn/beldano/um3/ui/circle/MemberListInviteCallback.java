/*
 * Passes the invite form's filled-in request to the member list's submitMember; onConfirm does
 * nothing.
 */
package cn.beldano.um3.ui.circle;

import cn.beldano.um3.ui.view.CallRequest;
import cn.beldano.um3.ui.view.DialogCallback;

class MemberListInviteCallback implements DialogCallback {
	final MemberListInviteClickListener parent;
	MemberListInviteCallback(MemberListInviteClickListener parent)
	{
		this.parent = parent;
	}
	
	
	@Override
	public void onConfirm() {
		
	}

	@Override
	public void onSubmit(CallRequest request) {
		parent.memberList.submitMember(request);
	}
}
