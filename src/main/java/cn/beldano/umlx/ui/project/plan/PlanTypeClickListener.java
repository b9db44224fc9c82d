/*
 * Opens the panel's plan type dialog when the type label is tapped.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

class PlanTypeClickListener implements View.OnClickListener{ 
	@Override 
	public void onClick(View view) { 
		owner.showTypeDialog(); 
	} 

	final PlanEditPanel owner;

	PlanTypeClickListener(PlanEditPanel owner) { 
		this.owner = owner; 
	} 
}
