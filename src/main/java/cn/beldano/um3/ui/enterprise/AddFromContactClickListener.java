/*
 * Opens the add-from-contacts screen on click. It passes the number of the activity's group under
 * the "gNo" extra.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Intent;
import android.view.View;

class AddFromContactClickListener implements View.OnClickListener {
	
	final EnterpriseMembersAcitvity activity;
	
	AddFromContactClickListener (EnterpriseMembersAcitvity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick (View view ) {
		Intent intent = new Intent(activity.context, Enterprise_AddFromContact.class);
		intent.putExtra("gNo", activity.group.getNo());
		activity.startActivity(intent);
	}
}
