/*
 * Shows a type 1 AddContactDialog for inviting someone, stores it in the list's loadingView, and
 * has MemberListInviteCallback receive the submission.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

import cn.beldano.um3.ui.view.AddContactDialog;

class MemberListInviteClickListener implements View.OnClickListener {
	final Circle_Member_List memberList;
	MemberListInviteClickListener(Circle_Member_List memberList)
	{
		this.memberList = memberList;
	}
	
	@Override
	public void onClick(View v) {
		// Each click replaces loadingView with a fresh dialog.
		memberList.loadingView = new AddContactDialog(memberList.context, 1);
		MemberListInviteCallback callback = new MemberListInviteCallback(this);
		memberList.loadingView.setListener(callback);
		memberList.loadingView.show();
	}
}
