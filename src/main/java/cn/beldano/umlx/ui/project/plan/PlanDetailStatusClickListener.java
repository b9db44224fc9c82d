/*
 * Opens the host activity's treat screen when the status label is tapped, but only while
 * managerButtonShown is set.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

class PlanDetailStatusClickListener implements View.OnClickListener{

	final ProjectPlanDetailView view;
	
	PlanDetailStatusClickListener(ProjectPlanDetailView view){
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		if(view.host.managerButtonShown)
		view.host.openTreat();
	}

}
