package cn.beldano.umlx.ui.project.plan;

import android.content.DialogInterface;

class PlanDetailConfirmListener implements DialogInterface.OnClickListener{

	final LXActivityProjectPlanDetail host;
	PlanDetailConfirmListener(LXActivityProjectPlanDetail host){
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every button of the confirm dialog sends the delete request; which button was pressed
		// is not checked.
		host.app.projectPlanProtocol.planManager.deletePlan(host.plan);

	}

}
