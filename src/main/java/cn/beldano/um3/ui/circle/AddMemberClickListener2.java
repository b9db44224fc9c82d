/*
 * Starts Cirlce_AddFromContact from the Circle_AdminMember activity with isAdmin set to false.
 * Unlike the admin variant, it also passes the circle's type and name alongside its id and
 * version.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AddMemberClickListener2 implements OnClickListener {

	Circle_AdminMember activity;
	
	AddMemberClickListener2(Circle_AdminMember activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.context,Cirlce_AddFromContact.class);
		i.putExtra("circleid", activity.circleId);
		i.putExtra("version", activity.version);
		i.putExtra("isAdmin", false);
		i.putExtra("circletype", activity.circleType);
		i.putExtra("circlename", activity.circleName);
		activity.startActivity(i);

	}

}
