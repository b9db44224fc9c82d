/*
 * Opens the add-from-contacts screen for the member list's circle, passing its id, version, type
 * and name plus a non-admin flag.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;

class AddMemberClickListener implements View.OnClickListener {
	final Circle_Member_List owner;
	AddMemberClickListener(Circle_Member_List listActivity) {
		owner = listActivity;
	}
	public void onClick(View v) {
		Intent intent = new Intent(owner.context,
				Cirlce_AddFromContact.class);
		intent.putExtra("circleid", owner.circleId);// 圈子ID
		intent.putExtra("version", owner.circleVersion);// 圈子版本号
		// Passed as a literal false, whatever role the member list itself has.
		intent.putExtra("isAdmin", false);
		intent.putExtra("circletype", owner.circleType);
		intent.putExtra("circlename", owner.circleName);
		owner.startActivity(intent);
	}
}
