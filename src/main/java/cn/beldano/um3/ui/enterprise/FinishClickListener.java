/*
 * Finishes the members activity when the bound view is clicked.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	
	final EnterpriseMembersAcitvity activity;
	
	FinishClickListener (EnterpriseMembersAcitvity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick ( View view ) {
		activity.finish();
	}
}
