/*
 * Opens EnterpriseMultiSelect with mode 8 when the reader icon is tapped. It is started with
 * startActivity, so no result comes back through this listener.
 */
package cn.beldano.umlx.ui.project.plan;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;

class ProjectPickClickListener implements View.OnClickListener
{ 

	@Override 
	public void onClick(View view) { 
		Intent intent = new Intent(owner.editActivity.context, EnterpriseMultiSelect.class); 
		intent.putExtra("mode", 8); 
		owner.editActivity.startActivity(intent); 
	} 

	final PlanEditPanel owner;

	ProjectPickClickListener(PlanEditPanel owner) { 
		this.owner = owner; 
	} 
}
