/*
 * Opens a fresh AddContactDialog titled for recommending circle members. It is wired to a
 * RecommendDialogCallback, which reaches the activity back through this listener.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;
import android.view.View.OnClickListener;

import cn.beldano.um3.ui.view.AddContactDialog;

class RecommendClickListener implements OnClickListener {

	Circle_AdminMember activity;
	
	RecommendClickListener(Circle_AdminMember activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		// Each click builds a new dialog that replaces whatever the activity's dialogView held.
		activity.dialogView = new AddContactDialog(activity.context, 1);
		RecommendDialogCallback recommend = new RecommendDialogCallback(this);
		activity.dialogView.setTitle("推荐圈子成员");
		activity.dialogView.setListener(recommend);
		activity.dialogView.show();
		
	}

}
