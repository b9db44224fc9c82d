/*
 * Opens the staff editor on click, with "mode" set to true and the group's number under "gNo". The
 * row-edit path in StaffActionDialogListener instead sends mode false and a phone.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Intent;
import android.view.View;

class AddStaffClickListener implements View.OnClickListener{
	
	final EnterpriseMembersAcitvity activity;
	
	AddStaffClickListener (EnterpriseMembersAcitvity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick ( View view ) {
		Intent intent = new Intent(activity.context, EditStaffActivity.class);
		intent.putExtra("mode", true);
		intent.putExtra("gNo", activity.group.getNo() );
		activity.startActivity(intent);
	}
}
