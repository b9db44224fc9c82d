/*
 * Opens the Cirlce_AddFromContact screen when the view is clicked. It passes the circle id and
 * version from the owning Circle_AdminMember activity, with isAdmin set to true.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AddFromContactClickListener implements OnClickListener {

	Circle_AdminMember activity;
	
	AddFromContactClickListener(Circle_AdminMember activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {

		Intent i = new Intent(activity.context,Cirlce_AddFromContact.class);
		i.putExtra("circleid", activity.circleId);
		i.putExtra("version", activity.version);
		i.putExtra("isAdmin", true);
		activity.startActivity(i);
	
	}

}
