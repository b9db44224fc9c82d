/*
 * Opens the host's edit screen when the detail panel is tapped, but only while moreButtonShown is
 * set.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

class PlanDetailTreatClickListener implements View.OnClickListener{

	final ProjectPlanDetailView view;
	
	PlanDetailTreatClickListener(ProjectPlanDetailView view){
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		if(view.host.moreButtonShown)
		view.host.openEdit();
	}

}
