/*
 * On click, opens EnterpriseMultiSelect from the Circle_AdminMember activity, passing mode 2 and
 * the circle id under the extra key id.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;

class MultiSelectClickListener implements OnClickListener {

	Circle_AdminMember activity;
	
	MultiSelectClickListener(Circle_AdminMember activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity.context,EnterpriseMultiSelect.class);
		it.putExtra("mode", 2);
		it.putExtra("id", activity.circleId);
		// Uses plain startActivity, so no result comes back to this activity.
		activity.startActivity(it );

	}

}
