/*
 * Opens the panel's plan source dialog when the source icon is tapped.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

class SourceClickListener implements View.OnClickListener{ 

	@Override 
	public void onClick(View view) { 
		owner.showSourceDialog(); 
	} 
	final PlanEditPanel owner;

	SourceClickListener(PlanEditPanel owner) { 
		this.owner = owner; 
	} 
}
