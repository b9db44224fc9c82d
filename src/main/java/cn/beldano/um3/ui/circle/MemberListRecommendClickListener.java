/*
 * Shows a type 1 AddContactDialog titled for recommending a circle member, stores it in
 * loadingView, and sets a CircleSelectCallback built around this listener as its submit target.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

import cn.beldano.um3.ui.view.AddContactDialog;

class MemberListRecommendClickListener implements View.OnClickListener {
	final Circle_Member_List memberList;
	MemberListRecommendClickListener(Circle_Member_List memberList)
	{
		this.memberList = memberList;
	}
	
	@Override
	public void onClick(View v) {
		memberList.loadingView = new AddContactDialog(memberList.context, 1);
		CircleSelectCallback callback = new CircleSelectCallback(this);
		memberList.loadingView.setTitle("推荐圈子成员");
		memberList.loadingView.setListener(callback);
		memberList.loadingView.show();
	}
}
