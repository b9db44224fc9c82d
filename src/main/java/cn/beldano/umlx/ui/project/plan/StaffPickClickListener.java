/*
 * Opens EnterpriseMultiSelect with mode 7 when the executor icon is tapped, using startActivity,
 * so no result returns through this listener.
 */
package cn.beldano.umlx.ui.project.plan;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;

class StaffPickClickListener implements View.OnClickListener { 
	@Override 
	public void onClick(View v) { 
		Intent i = new Intent(owner.editActivity.context,EnterpriseMultiSelect.class); 
		i.putExtra("mode", 7); 
		owner.editActivity.startActivity(i); 
	} 

	final PlanEditPanel owner;

	StaffPickClickListener(PlanEditPanel owner) { 
		this.owner = owner; 
	} 
}
